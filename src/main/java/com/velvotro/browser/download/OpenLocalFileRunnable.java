package com.velvotro.browser.download;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.FileTypeUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;

final class OpenLocalFileRunnable implements Runnable {
	final ExtractZipRunnable task;
	final String path;

	OpenLocalFileRunnable(ExtractZipRunnable task, String path) {
		this.task = task;
		this.path = path;
	}

	/**
	 * path is the entry's copy in the temp folder, or null when it could not be extracted.
	 */
	@Override
	public final void run() {
		if(path != null) {
			File file = new File(path);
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
