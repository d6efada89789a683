package com.velvotro.browser.download;

import com.velvotro.browser.manager.ThreadManager;

final class ExtractArchiveRunnable implements Runnable {
	final OpenFileActivity activity;

	ExtractArchiveRunnable(OpenFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		boolean success = false;
		// The file type is compared case-insensitively. A null or unknown type leaves success
		// false, which sends the result down the failure path.
		if((activity.fileType != null) && (activity.fileType.equalsIgnoreCase("zip"))) {
			success = OpenFileActivity.access$700(activity, activity.zipPath, activity.password);
		} else if((activity.fileType != null) && (activity.fileType.equalsIgnoreCase("rar"))) {
			success = activity.extractRarArchive(activity.zipPath, activity.password);
		}
		ThreadManager.postMain(new ExtractResultRunnable(this, success));
	}
}
