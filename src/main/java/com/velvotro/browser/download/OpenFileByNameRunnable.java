package com.velvotro.browser.download;

import java.io.File;

final class OpenFileByNameRunnable implements Runnable {
	final OpenFileActivity activity;
	final File file;

	OpenFileByNameRunnable(OpenFileActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public final void run() {
		// Only the file name is used. The entry is extracted into parentPath.
		OpenFileActivity.openEntry(activity.zipPath, file.getName(), activity.parentPath);
	}
}
