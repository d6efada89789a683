package com.velvotro.browser.download;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.FileTypeUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;

final class OpenExtractedFileRunnable implements Runnable {
	final OpenFileTask task;
	final String path;

	OpenExtractedFileRunnable(OpenFileTask task, String path) {
		this.task = task;
		this.path = path;
	}

	@Override
	public final void run() {
		// path is the entry's copy in the temp folder, or null when it could not be extracted.
		if(path != null) {
			File file = new File(path);
			// A missing path or a directory shows "not exist" instead of being opened.
			if((file.exists()) && (file.isFile())) {
				FileTypeUtils.openFile(file, task.owner.activity);
			} else {
				ToastManager.getInstance().showTextRes(R.string.openfile_no_exist);
			}
		} else {
			ToastManager.getInstance().showTextRes(R.string.openfile_error);
		}
	}
}
