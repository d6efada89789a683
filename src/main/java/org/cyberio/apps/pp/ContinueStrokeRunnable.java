/*
 * Runnable posted to MosaicsThread's handler that extends the thread's current action with a new
 * touch point and records it as the last point.
 */
package org.cyberio.apps.pp;

final class ContinueStrokeRunnable implements Runnable {
	ContinueStrokeRunnable(MosaicsThread mosaicsThread, float x,
			float y) {
		this.thread = mosaicsThread;
		this.x = x;
		this.y = y;
	}

	@Override
	public final void run() {
		// lastX is -1 when no point has been recorded, so that case takes the else branch, which
		// shifts x by 1 so the segment has nonzero length.
		if (this.thread.lastX > 0.0F) {
			// A point equal to the last one is dropped and lastX and lastY stay unchanged.
			if ((this.thread.lastX - this.x == 0.0F) && (this.thread.lastY - this.y == 0.0F))
				return;
			
			this.thread.currentAction.addPoint(this.x, this.y);
			
		} else {
			this.thread.currentAction.addPoint(1.0F + this.x, this.y);
		}
		
		this.thread.lastX = this.x;
		this.thread.lastY = this.y;
	}
	
	final MosaicsThread thread;
	final float x;
	final float y;
}
