/*
 * Replaces the open-file adapter's file list with the given items when run.
 */
package com.velvotro.browser.download;

import java.util.List;

final class UpdateListRunnable implements Runnable {
	final OpenFileActivity activity;
	final List items;

	UpdateListRunnable(OpenFileActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void run() {
		activity.adapter.setFiles(items);
	}
}
