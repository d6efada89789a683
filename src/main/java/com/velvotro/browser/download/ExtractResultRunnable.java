package com.velvotro.browser.download;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.MediaCounter;

final class ExtractResultRunnable implements Runnable {
	final ExtractArchiveRunnable task;
	final boolean success;

	ExtractResultRunnable(ExtractArchiveRunnable task, boolean success) {
		this.task = task;
		this.success = success;
	}

	@Override
	public final void run() {
		// access$2100 runs whatever the outcome.
		OpenFileActivity.access$2100(task.activity);
		if (success) {
			OpenFileActivity.access$2200(task.activity);
			MediaCounter.removeSavedItem("all");
		} else {
			OpenFileActivity.access$1100(task.activity, task.activity.getString(R.string.openfile_decompress_error));
			// On failure the file at zipPath is deleted.
			OpenFileActivity.deleteZipFile(task.activity.zipPath);
		}
	}
}
