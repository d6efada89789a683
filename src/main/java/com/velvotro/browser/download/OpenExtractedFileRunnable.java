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
		// path is only checked for null. The file that gets opened is task.filePath under
		// parentPath.
		if(path != null) {
			File file = new File(task.owner.activity.parentPath, task.filePath);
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
