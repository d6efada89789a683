/*
 * Copies one named zip entry out to a temp file on the calling thread, then hands the returned
 * path to the main thread for opening.
 */
package com.velvotro.browser.download;

import com.velvotro.browser.manager.ThreadManager;

final class ExtractZipRunnable implements Runnable {
	final FileItemClickListener2 owner;
	final String name;

	ExtractZipRunnable(FileItemClickListener2 owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	@Override
	public final void run() {
		String str = owner.activity.extractTempFile(name);
		ThreadManager.postMain(new OpenLocalFileRunnable(this, str));
	}
}
