/*
 * Draws a brush preview: a fixed dot icon scaled into a 34dp square at the top-left corner, then a
 * circle in the current paint color centered in the view. Callers set the color, size and icon
 * type, then invalidate the view themselves, because the setters only store values.
 */
package com.velvotro.browser.cropedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.utils.DensityUtils;

public class BrushPoit extends View {
    private Paint paint;
    private float size;
    private int color;
    /**
     * 0 selects the small dot icon; any other value selects the big one.
     */
    private int type = 0;
    public BrushPoit(Context context) {
        this(context, null);
    }
    public BrushPoit(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Diameter in pixels; onDraw uses size / 2 as the radius, so the default 15 draws a 7.5 px
        // circle.
        size = 15;
        color = getResources().getColor(R.color.color_box_item_7);
        paint.setColor(color);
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
    
    public void setType(int type){
        this.type = type;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap;
        if (type == 0) {
            bitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.icon_point_small);
        }else {
            bitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.icon_point_big);
        }

        int dp34 = DensityUtils.dpToPx(JuziApp.getInstance(), 34);
        canvas.drawBitmap(bitmap, null, new Rect(0,0,dp34,dp34),  paint);
        // The icon is decoded again on every draw, so it is recycled as soon as it has been drawn.
        if (bitmap!=null&&!bitmap.isRecycled()) {

            bitmap.recycle();
        }

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, size / 2, paint);
    }
    
}
