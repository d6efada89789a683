package com.velvotro.browser.download;

final class AutoOpenRunnable implements Runnable {
	final OpenFileActivity activity;

	AutoOpenRunnable(OpenFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Which handler runs depends on the archive type. Other types still reach the auto-open
		// check.
		if((activity.fileType != null) && (activity.fileType.equalsIgnoreCase("zip"))) {
			OpenFileActivity.access$1700(activity, activity.zipPath);
		} else if((activity.fileType != null) && (activity.fileType.equalsIgnoreCase("rar"))) {
			OpenFileActivity.access$1800(activity, activity.zipPath);
		}
		// The literal comes first, so a null openMode just skips auto-open.
		if("OPEN_AUTO".equals(activity.openMode)) {
			activity.openAutomatically();
		}
	}
}
