/*
 * Finishes the wallpaper activity held by the handler; it is posted with a delay once the
 * wallpaper was set.
 */
package com.velvotro.browser.download;

final class FinishActivityRunnable implements Runnable {
	final SetWallpaperHandler handler;

	FinishActivityRunnable(SetWallpaperHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.activity.finish();
	}
}
