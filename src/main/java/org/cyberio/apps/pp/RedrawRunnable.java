/*
 * Runs on the view's thread and tells the view's context, already checked to be a
 * MosaicUndoListener, that undo is available.
 */
package org.cyberio.apps.pp;

final class RedrawRunnable implements Runnable {
	RedrawRunnable(RedrawCallback redrawCallback) {
		this.callback = redrawCallback;
	}

	public final void run() {
		((MosaicUndoListener) this.callback.view.getContext()).onMosaicUndoAvailable();
	}
	
	final RedrawCallback callback;
}
