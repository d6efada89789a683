/*
 * Brush preview button for the mosaic tool that draws, on each onDraw, a circle cut from a mosaic
 * pattern picked by type and centered in a box of 34 dp. The circle's diameter is size percent of
 * that box. setSize needs a later invalidate before the change shows, while setType redraws by
 * itself.
 */
package com.velvotro.browser.cropedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.utils.BitmapUtils;
import com.velvotro.browser.utils.DensityUtils;

public class MosaicsBrushPoint extends View {

    private Paint paint;
    private float size;
    private int color;
    private int type = 0;// -1 小 0 中 1 大

    private int displaySize;//展示大小

    public MosaicsBrushPoint(Context context) {
        this(context, null);
    }

    public MosaicsBrushPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        size = 30f;
        color = getResources().getColor(R.color.color_box_item_7);
        paint.setColor(color);
        displaySize = DensityUtils.dpToPx(JuziApp.getInstance(), 34);
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap srcBitmap = null;
        // Any type other than -1 or 0 uses the large pattern.
        if (type == -1) {
            srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_mosaics_min);
        } else if (type == 0) {
            srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_mosaics_mid);
        } else {
            srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_mosaics_max);
        }

        // Example: 34 dp at density 3 is 102 pixels; size 30 gives 102 * 30 / 100 = 30.6, cut to
        // 30. A size that brings this down to 0 makes createBitmap throw.
        int diameter = (int) (displaySize * size / 100f);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);

        // The opaque circle acts as a mask: with SRC_IN the pattern drawn next keeps only the
        // pixels inside it.
        mCanvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The pattern is drawn about 11.3 pixels up and left, and 5 more for diameters under 20.
        float left = -34f / 3f;
        if (diameter < 20) {
            left -= 5f;
        }
        mCanvas.drawBitmap(srcBitmap, left, left, paint);

        // One value serves both axes because the bitmap is square.
        float cLeft = (displaySize - bitmap.getWidth()) / 2;
        canvas.drawBitmap(bitmap, cLeft, cLeft, this.paint);

        BitmapUtils.recycle(srcBitmap);
        BitmapUtils.recycle(bitmap);
    }
}
