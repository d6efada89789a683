/*
 * A stroke path built point by point. The constructor starts it at the first touch, addPoint
 * extends it with straight segments, and draw strokes it with a CLEAR transfer mode.
 */
package org.cyberio.apps.pp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * A mosaic stroke: it clears the picture layer along its path, so the mosaic under it shows.
 */
final class MosaicPathAction extends DrawAction {

    private final Path path = new Path();
    private final Paint paint = new Paint();

    /**
     * The width applies to the whole stroke; it cannot change after construction.
     */
    MosaicPathAction(float x, float y, float strokeWidth) {
        path.moveTo(x, y);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR turns the covered pixels transparent instead of painting a colour, so the stroke
        // only shows something when it is drawn on a layer above other content.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void addPoint(float x, float y) {
        // Straight segments join successive touch points; the round joins and caps set in the
        // constructor smooth their corners.
        path.lineTo(x, y);
    }
}
