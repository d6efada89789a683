package com.velvotro.browser.download;

final class RefreshOpenFileRunnable implements Runnable {
	final OpenFileActivity activity;

	RefreshOpenFileRunnable(OpenFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Shows the loading dialog of the open-file activity.
		activity.showLoading();
	}
}
