/*
 * Holds brush parameters (stroke width, ARGB color, optional blur style and radius, and a detail
 * level), which MosaicsThread.setBrush copies into its paint.
 */
package org.cyberio.apps.pp;

import android.graphics.BlurMaskFilter;

public final class BrushSettings {
	public BrushSettings() {
		this.setStrokeWidth(2.0F);
		this.color = 0xFF000000;
		this.blurStyle = null;
		this.blurRadius = 0;
		this.detail = 5;
	}

	/**
	 * The variant argument is not read; the blur fields keep Java defaults (null and 0), and
	 * detail is 4 instead of 5.
	 */
	public BrushSettings(byte variant) {
		this.setStrokeWidth(2.0F);
		this.color = 0xFF000000;
		this.detail = 4;
	}

	public int blurRadius;

	public BlurMaskFilter.Blur blurStyle;

	public int color;

	public int detail;

	public float strokeWidth;

	public final void setStrokeWidth(float f) {
		// Non-positive (or NaN) widths fall back to 1
		this.strokeWidth = f > 0.0F ? f : 1.0F;
	}
}
