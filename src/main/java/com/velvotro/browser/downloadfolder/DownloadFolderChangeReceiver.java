/*
 * Receiver that SettingDownloadPath registers for ACTION_DOWNLOAD_FOLDER_CHANGED, which
 * SelectDownloadDir and ConfirmClickListener send after saving a folder. It passes the
 * key_down_root extra to updateCurrentFolder.
 */
package com.velvotro.browser.downloadfolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class DownloadFolderChangeReceiver extends BroadcastReceiver {
    final SettingDownloadPath activity;

    DownloadFolderChangeReceiver(SettingDownloadPath settingDownloadPath) {
        this.activity = settingDownloadPath;
    }

    public final void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "com.velvotro.browser.ACTION_DOWNLOAD_FOLDER_CHANGED")) {
            String stringExtra = intent.getStringExtra("key_down_root");
            // An empty extra is ignored, and so is an update while the screen's label view is
            // still null.
            if (!TextUtils.isEmpty(stringExtra) && this.activity.currentDestText != null) {
                this.activity.updateCurrentFolder(stringExtra);
            }
        }
    }
}
