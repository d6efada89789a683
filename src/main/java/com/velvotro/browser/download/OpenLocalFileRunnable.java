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
	 * Only checks path for null. The file that gets opened is built from task.name under
	 * parentPath.
	 */
	@Override
	public final void run() {
		if(path != null) {
			String name = task.name;
			// Keep only the last segment of the entry name
			if(task.name.lastIndexOf('/') != -1) {
				// The slash is kept, e.g. "a/b.txt" gives "/b.txt", which File still resolves
				// under parentPath.
				name = task.name.substring(task.name.lastIndexOf('/'), task.name.length());
			}
			File file = new File(task.owner.activity.parentPath, name);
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
