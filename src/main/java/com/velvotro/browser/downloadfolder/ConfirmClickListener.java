/*
 * OK handler of the SD card prompt in SettingDownloadPath. It needs more than one storage volume,
 * works out the app's own Downloads folder on the card and creates it if missing. It then saves
 * that folder under key_down_root and broadcasts ACTION_DOWNLOAD_FOLDER_CHANGED so the settings
 * screen relabels itself. Each failure shows a toast and stops before anything is saved.
 */
package com.velvotro.browser.downloadfolder;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;

final class ConfirmClickListener implements View.OnClickListener {
    final CommonDialog alertDialog;
    final SettingDownloadPath activity;

    ConfirmClickListener(SettingDownloadPath settingDownloadPath, CommonDialog commonDialog) {
        this.activity = settingDownloadPath;
        this.alertDialog = commonDialog;
    }

    public final void onClick(View view) {
        this.alertDialog.dismiss();
        StoragePaths.getInstance();
        String[] volumePaths = StoragePaths.getVolumePaths();
        // A null list or a list with one volume is treated as no card, so the handler shows a
        // toast and stops.
        if (volumePaths == null || (volumePaths != null && volumePaths.length == 1)) {
            ToastManager.getInstance().showTextRes(R.string.download_folder_sd_removed);
            return;
        }
        String str;
        File externalFilesDir = this.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir == null || !externalFilesDir.exists()) {
            String packageName = this.activity.getPackageName();
            // When the app has no Downloads folder on primary storage, the card path is built by
            // hand as sdPath/Android/data/<package>/files/Download.
            str = this.activity.sdPath + File.separator + "Android/data" + File.separator + packageName + File.separator + "files" + File.separator + Environment.DIRECTORY_DOWNLOADS;
        } else {
            // Otherwise the primary root in that folder's path is swapped for the card root, so
            // /storage/phone/Android/data/p/files/Download becomes
            // /storage/card/Android/data/p/files/Download.
            str = externalFilesDir.getAbsolutePath().replace(this.activity.phonePath, this.activity.sdPath);
        }
        if (!str.endsWith(File.separator)) {
            str = str + File.separator;
        }
        externalFilesDir = new File(str);
        if (!externalFilesDir.exists()) {
            try {
                if (!externalFilesDir.mkdirs()) {
                    ToastManager.getInstance().showTextRes(R.string.add_shortcut_failed);
                    return;
                }
            } catch (Exception e) {
                ToastManager.getInstance().showTextRes(R.string.add_shortcut_failed);
                return;
            }
        }
        ConfigWrapper.putString("key_down_root", str);
        ConfigWrapper.apply();
        Intent intent = new Intent("com.velvotro.browser.ACTION_DOWNLOAD_FOLDER_CHANGED");
        intent.putExtra("key_down_root", str);
        JuziApp.getInstance().sendBroadcast(intent);
        ToastManager.getInstance().showTextRes(R.string.download_folder_selected_sd);
    }
}
