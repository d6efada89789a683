/*
 * Listens for the download-folder-changed broadcast and passes the new root path to
 * SettingDownloadActivity.updateDownloadPath.
 */
package com.velvotro.browser.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class DownloadFolderReceiver extends BroadcastReceiver {
	final SettingDownloadActivity activity;

	DownloadFolderReceiver(SettingDownloadActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(), "com.velvotro.browser.ACTION_DOWNLOAD_FOLDER_CHANGED")) {
			String downloadRoot = intent.getStringExtra("key_down_root");
			// A null or empty path, or a path label that is not yet set up, makes the update skip
			// silently.
			if (TextUtils.isEmpty(downloadRoot) || activity.downloadPathText == null) {
				return;
			}

			activity.updateDownloadPath(downloadRoot);
		}
	}
}
