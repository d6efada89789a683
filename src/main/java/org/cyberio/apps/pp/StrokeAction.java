/*
 * DrawAction that records a path of straight segments and draws it as a round-capped, round-joined
 * stroke in its color and width, with an optional effect code.
 */
package org.cyberio.apps.pp;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

final class StrokeAction extends DrawAction {
	StrokeAction() {
		// Color stays black from DrawAction, the path is empty and effect is 0.
		this.strokeWidth = 1.0F;
	}

	StrokeAction(float x, float y, float strokeWidth, int color, int effect) {
		super(color);
		this.strokeWidth = strokeWidth;
		// moveTo followed by lineTo at the same point gives the path a first segment starting at
		// (x, y).
		this.path.moveTo(x, y);
		this.path.lineTo(x, y);
		this.effect = effect;
	}

	float strokeWidth;
	Path path = new Path();
	
	int effect;

	public final void draw(Canvas canvas) {
		// A new Paint is built on each draw, so the action keeps no paint state between frames.
		Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(this.color);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
		// Joins between recorded points are rounded with a radius of 30.
		paint.setPathEffect(new CornerPathEffect(30));
		
		// Effect 2 blurs with radius 20, and effect 3 sets alpha to 150 of 255, replacing the
		// color's own alpha; any other value draws plainly.
		switch (this.effect) {
		case 2:
			paint.setMaskFilter(new BlurMaskFilter(20.0F, BlurMaskFilter.Blur.NORMAL));
			break;
		case 3:
			paint.setAlpha(150);
			break;
		}

		canvas.drawPath(this.path, paint);
	}

	public final void addPoint(float x, float y) {
		// Each point adds a straight segment from the previous point; only the corner effect
		// smooths the path at draw time.
		this.path.lineTo(x, y);
	}
}
