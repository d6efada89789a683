/*
 * Stroke-finished callback that, when exactly one action has been counted, posts a RedrawRunnable
 * so the host context learns that undo is available.
 */
package org.cyberio.apps.pp;

final class RedrawCallback implements StrokeFinishedCallback {
	RedrawCallback(MosaicsCanvas canvasView) {
		this.view = canvasView;
	}

	public final void onStrokeFinished() {
		if (MosaicsCanvas.actionCount == 1) {
			if ((this.view.getContext() != null)
					&& ((this.view.getContext() instanceof MosaicUndoListener)))
				this.view.post(new RedrawRunnable(this));
		}
	}
	
	final MosaicsCanvas view;
}
