package com.velvotro.browser.download;

import com.velvotro.browser.manager.ThreadManager;

final class OpenFileTask implements Runnable {
    final FileItemClickListener2 owner;

	final String filePath;

	OpenFileTask(FileItemClickListener2 owner, String filePath) {
		this.owner = owner;
		this.filePath = filePath;
	}

	@Override
	public final void run() {
		// Runs on the IO thread. A null result shows the open error on the main thread.
		String str = owner.activity.openEntryPath(filePath);
		ThreadManager.postMain(new OpenExtractedFileRunnable(this, str));
	}
}
