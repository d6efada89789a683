/*
 * Custom view drawn over the camera preview. Each onDraw reads the framing rectangle from
 * CameraManager, dims everything outside it, strokes the frame, advances a laser line, and paints
 * the candidate points gathered since the last draw. It then schedules a redraw of the frame area
 * 30 ms later, so it keeps animating. Points arrive from the decode thread through
 * addPossibleResultPoint, and the list is swapped under the view's lock so the two threads never
 * share one list.
 */
package com.velvotro.business.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.velvotro.business.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/** Draws the dimmed mask, the frame, a moving laser line and the points the decoder noticed. */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 30L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF2BA0F5;
    private static final int POINT_COLOR = 0xC0FFBD21;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Guarded by this; replaced rather than cleared on each draw.
     */
    private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(MASK_COLOR);
        // Four rectangles cover the canvas outside the frame: the band above, the strips left and
        // right of it, and the band below.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawRect(frame, paint);
        // The laser and the points that follow are filled, so the style is set back after the
        // stroke.
        paint.setStyle(Paint.Style.FILL);

        // The laser moves 6 px per frame and wraps within the frame height: with a height of 400
        // the offset runs 6, 12, ..., 396, then 2. Math.max keeps the modulus from being zero for
        // an empty frame.
        laserOffset = (laserOffset + 6) % Math.max(1, frame.height());
        canvas.drawRect(frame.left + 4, frame.top + laserOffset, frame.right - 4, frame.top + laserOffset + 3, paint);

        List<ResultPoint> points;
        synchronized (this) {
            // The current list is taken and a fresh one installed, so drawing happens outside the
            // lock.
            points = possibleResultPoints;
            possibleResultPoints = new ArrayList<ResultPoint>();
        }
        paint.setColor(POINT_COLOR);
        for (ResultPoint point : points) {
            // Points are offset by the frame's top-left corner.
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
        }
        // Only the frame area is invalidated for the next animation step.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }

    public synchronized void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }
}
