/*
 * Runnable run on MosaicsThread's handler that ends a stroke: it adds the final point, appends the
 * action to MosaicsCanvas's list, increments actionCount, resets the thread's stroke state and
 * then notifies the callback.
 */
package org.cyberio.apps.pp;

final class FinishStrokeRunnable implements Runnable {
	FinishStrokeRunnable(MosaicsThread mosaicsThread, float x,
			float y, StrokeFinishedCallback callback) {
		this.thread = mosaicsThread;
		this.x = x;
		this.y = y;
		this.callback = callback;
	}

	public final void run() {
		// When the end point equals the last point, x is shifted by 1 so the final segment is not
		// zero-length.
		if ((this.thread.lastX == this.x) && (this.thread.lastY == this.y)) {
			this.thread.currentAction.addPoint(1.0F + this.x, this.y);
		} else {
			this.thread.currentAction.addPoint(this.x, this.y);
		}
		MosaicsCanvas.addAction(this.thread.currentAction);
		MosaicsCanvas.actionCount += 1;
		// -1 marks that no stroke is in progress, which ContinueStrokeRunnable detects through its
		// lastX > 0 test.
		this.thread.lastX = -1;
		this.thread.lastY = -1;
		this.thread.currentAction = null;

		// The callback runs on the handler's thread, after actionCount already counts this action.
		callback.onStrokeFinished();
	}
	
	final MosaicsThread thread;
	final float x;
	final float y;
	final StrokeFinishedCallback callback;
}
