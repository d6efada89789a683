/*
 * Loads the entry list of the open archive when its extension is zip or rar, in any letter case,
 * then starts extraction only when the activity's actionType is OPEN_AUTO, whatever the extension.
 */
package com.velvotro.browser.download;

final class AutoOpenRunnable implements Runnable {
	final OpenFileActivity activity;

	AutoOpenRunnable(OpenFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if((activity.extension != null) && (activity.extension.equalsIgnoreCase("zip"))) {
			activity.loadZipEntries(activity.filePath);
		} else if((activity.extension != null) && (activity.extension.equalsIgnoreCase("rar"))) {
			activity.loadRarEntries(activity.filePath);
		}
		// The literal comes first, so a null actionType just skips auto-open.
		if("OPEN_AUTO".equals(activity.actionType)) {
			activity.startExtract();
		}
	}
}
