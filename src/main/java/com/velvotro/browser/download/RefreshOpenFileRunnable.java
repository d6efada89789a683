package com.velvotro.browser.download;

final class RefreshOpenFileRunnable implements Runnable {
	final OpenFileActivity activity;

	RefreshOpenFileRunnable(OpenFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Calls access$2000 on the open-file activity.
		OpenFileActivity.access$2000(activity);
	}
}
