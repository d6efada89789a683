/*
 * Runnable on MosaicsThread's handler that starts a stroke: it records the start point, makes a
 * new MosaicPathAction the current action and invalidates the canvas.
 */
package org.cyberio.apps.pp;

final class StartStrokeRunnable implements Runnable {
	StartStrokeRunnable(MosaicsThread mosaicsThread, float x,
			float y) {
		this.thread = mosaicsThread;
		this.x = x;
		this.y = y;
	}

	@Override
	public final void run() {
		this.thread.lastX = this.x;
		this.thread.lastY = this.y;
		// The width comes from the paint, so a setBrush call before startStroke decides this
		// stroke's width.
		MosaicPathAction action = new MosaicPathAction(this.x, this.y, this.thread.paint.getStrokeWidth());
		this.thread.currentAction = action;
		MosaicsCanvas.invalidateCanvas();
	}
	
	final MosaicsThread thread;
	final float x;
	final float y;
}
