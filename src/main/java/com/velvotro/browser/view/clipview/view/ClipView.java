/*
 * Draws a crop mask as one even-odd path holding the whole view plus the clip shape, filled
 * translucent black so the shape stays uncovered, and then strokes the shape's outline.
 * getClipRect supplies the square both for drawing and for callers that need it in view
 * coordinates. Each setter changes the shape, border width or padding and redraws.
 */
package com.velvotro.browser.view.clipview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop overlay: darkens everything outside a centred square (drawn as a circle or a
 * rectangle) and outlines it. The square spans the width minus the horizontal padding on each
 * side.
 */
public class ClipView extends View {

    public enum ClipType {
        CIRCLE, RECTANGLE
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Path path = new Path();
    private ClipType clipType = ClipType.CIRCLE;
    private float horizontalPadding;

    public ClipView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Black at alpha 0x99, about 60 percent opaque, so the picture under the mask stays
        // visible.
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    public void setClipType(ClipType type) {
        clipType = type;
        invalidate();
    }

    public void setClipBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setmHorizontalPadding(float padding) {
        horizontalPadding = padding;
        invalidate();
    }

    /**
     * The clip area in this view's coordinates.
     */
    public Rect getClipRect() {
        // Example: width 1080, height 1920 and padding 60 give side 960, left 60 and top 960 - 480
        // = 480, so the rect is (60, 480, 1020, 1440).
        int side = (int) (getWidth() - 2 * horizontalPadding);
        int left = (int) horizontalPadding;
        int top = getHeight() / 2 - side / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect clip = getClipRect();
        RectF r = new RectF(clip);
        path.reset();
        // With even-odd filling, the area inside both the full rectangle and the clip shape counts
        // as outside the path, so only the region around the clip is darkened.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (clipType == ClipType.CIRCLE) {
            path.addCircle(r.centerX(), r.centerY(), r.width() / 2, Path.Direction.CW);
        } else {
            path.addRect(r, Path.Direction.CW);
        }
        canvas.drawPath(path, maskPaint);
        if (clipType == ClipType.CIRCLE) {
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, borderPaint);
        } else {
            canvas.drawRect(r, borderPaint);
        }
    }
}
