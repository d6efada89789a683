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
		// The entry name is the file's path under the temp folder, where the list expects it.
		OpenFileActivity.extractRarEntry(activity.filePath,
				file.getPath().substring(new File(activity.tempDir).getPath().length() + 1), activity.tempDir);
	}
}
