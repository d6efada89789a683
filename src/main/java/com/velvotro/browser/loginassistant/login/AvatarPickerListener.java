/*
 * Carries out the three choices of AvatarPickerDialog for LogoutActivity. Choosing the gallery
 * starts request 1, and choosing the camera starts request 2. LogoutActivity.onActivityResult
 * handles both results. When a permission is missing, it is requested with code 0 and nothing is
 * launched, so the user has to choose the option again after granting it.
 */
package com.velvotro.browser.loginassistant.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;

import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.view.AvatarPickerDialog;

import java.io.File;

final class AvatarPickerListener implements AvatarPickerDialog.PickerListener {

    final LogoutActivity activity;
    final AvatarPickerDialog dialog;

    AvatarPickerListener(LogoutActivity activity, AvatarPickerDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onPickFromGallery() {
        // The gallery path checks the storage permission. While that permission is being
        // requested, the picker dialog stays open.
        if (ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 1);
            dialog.dismiss();
        }
    }

    @Override
    public final void onTakePhoto() {
        if (ActivityCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 0);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name is stored on the activity before the launch because case 2 of
            // onActivityResult rebuilds the captured file's path from tempAvatarName, not from the
            // returned Intent.
            activity.tempAvatarName = AppConfig.getInstance().buildAvatarFileName(true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(LogoutActivity.TEMP_AVATAR_DIR, activity.tempAvatarName)));
            activity.startActivityForResult(intent, 2);
        }
        // Unlike the gallery path, the dialog is dismissed whether or not the camera permission
        // had to be requested.
        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
