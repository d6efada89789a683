/*
 * Glide bitmap transformation that reshapes a loaded image into the logo frame drawable. The
 * source is stretched to the frame's size and painted only where the frame is opaque.
 */
package com.velvotro.browser.vclibrary.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velvotro.browser.R;

public final class LogoFrameTransformation extends BitmapTransformation {

    private Context context;
    private int logoResId;

    public LogoFrameTransformation(Context context) {
        super(context);
        this.context = context;
        this.logoResId = R.drawable.logo_frame;
    }

    /**
     * The class name is the cache key, so all instances share cached results.
     */
    @Override
    public String getId() {
        return getClass().getName();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), logoResId);
        int width = logoBitmap.getWidth();
        int height = logoBitmap.getHeight();

        Bitmap result = pool.get(width,
                height, Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        int w1 = toTransform.getWidth();
        int h1 = toTransform.getHeight();
        // Non-uniform scale to the exact logo size, so a 200x100 source with a 96x96 logo scales
        // by 0.48 and 0.96 and does not keep its aspect ratio.
        float scaleWidth = (float) width / w1;
        float scaleHeight = (float) height / h1;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        toTransform = Bitmap.createBitmap(toTransform, 0, 0, w1, h1, matrix, true);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, toTransform.getWidth(), toTransform.getHeight());
        Canvas canvas = new Canvas(result);
        // After scaling, both bitmaps are normally the same size, so these offsets normally come
        // out as 0.
        canvas.drawBitmap(logoBitmap, (toTransform.getWidth() - logoBitmap.getWidth()) / 2,
                (toTransform.getHeight() - logoBitmap.getHeight()) / 2, paint);
        // SRC_IN keeps source pixels only where the logo already painted alpha, which gives the
        // image the frame's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(toTransform, rect, rect, paint);

        return result;
    }

}
