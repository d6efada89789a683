/*
 * Extracts the open archive from filePath into targetPath on the calling thread, choosing the zip
 * or rar routine by extension. It then posts the result to the main thread for display.
 */
package com.velvotro.browser.download;

import com.velvotro.browser.manager.ThreadManager;

final class ExtractArchiveRunnable implements Runnable {
	final OpenFileActivity activity;

	ExtractArchiveRunnable(OpenFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Stays false for any other or null extension, so the result runnable reports failure.
		boolean success = false;
		if((activity.extension != null) && (activity.extension.equalsIgnoreCase("zip"))) {
			success = activity.extractZip(activity.filePath, activity.targetPath);
		} else if((activity.extension != null) && (activity.extension.equalsIgnoreCase("rar"))) {
			success = activity.extractArchive(activity.filePath, activity.targetPath);
		}
		ThreadManager.postMain(new ExtractResultRunnable(this, success));
	}
}
