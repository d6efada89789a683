/*
 * Shows the given message text as a toast through the shared ToastManager instance when run.
 */
package com.velvotro.browser.download;

import com.velvotro.browser.utils.ToastManager;

final class ShowToastRunnable implements Runnable {
	final OpenFileActivity activity;
	final String message;

	ShowToastRunnable(OpenFileActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		ToastManager.getInstance().showText(message);
	}
}
