/*
 * Base class for a drawing step with a color; draw and addPoint do nothing here and are overridden
 * by subclasses.
 */
package org.cyberio.apps.pp;

import android.graphics.Canvas;

public class DrawAction {
	public int color;
	
	/**
	 * Defaults to opaque black.
	 */
	DrawAction() {
		color = 0xFF000000;
	}
	
	DrawAction(int color) {
		this.color = color;
	}
	
	public void draw(Canvas canvas) {
		//Default action do nothing
	}

	public void addPoint(float x, float y) {
		//Do nothing
	}
}
