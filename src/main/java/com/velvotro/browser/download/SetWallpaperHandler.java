/*
 * Handles the wallpaper result messages on the handler's thread. With what 1 it closes the loading
 * dialog, shows the success message and finishes the activity 1.5 seconds later. With what 0 it
 * shows the failure message and keeps the activity open.
 */
package com.velvotro.browser.download;

import android.os.Handler;
import android.os.Message;

import com.velvotro.browser.R;

final class SetWallpaperHandler extends Handler {
	final SetWallpaperActivity activity;

	SetWallpaperHandler(SetWallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch(message.what){
			case 1:
				SetWallpaperActivity.dismissLoadingDialog(activity);
				SetWallpaperActivity.showMessage(activity, activity.getResources().getString(R.string.menu_set_successful));
				postDelayed(new FinishActivityRunnable(this), 1500L);
				break;
			case 0:
				SetWallpaperActivity.dismissLoadingDialog(activity);
				SetWallpaperActivity.showMessage(activity, activity.getResources().getString(R.string.menu_set_failed));
				break;
		}
	}
}
