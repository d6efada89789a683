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
		// The loading dialog closes whatever the outcome.
		task.activity.hideLoading();
		if (success) {
			task.activity.showExtractSuccess();
			MediaCounter.removeSavedItem("all");
		} else {
			task.activity.showMessage(task.activity.getString(R.string.openfile_decompress_error), false);
			// On failure the archive at filePath is marked broken.
			OpenFileActivity.markFileBroken(task.activity.filePath);
		}
	}
}
