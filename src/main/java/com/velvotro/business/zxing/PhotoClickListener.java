/*
 * Opens a system chooser for picking an image; the choice comes back to
 * CaptureActivity.onActivityResult under REQUEST_CODE_CHOOSE_PHOTO, which resolves and decodes the
 * picture.
 */
package com.velvotro.business.zxing;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.RapidClickGuard;

final class PhotoClickListener implements View.OnClickListener {

    final CaptureActivity activity;

    PhotoClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (RapidClickGuard.isRapidClick()) {
            return;
        }

        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT is available from API 19; older versions fall back to
        // ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.qrcode_choose_pic)), CaptureActivity.REQUEST_CODE_CHOOSE_PHOTO);
    }
}
