/*
 * Glide BitmapTransformation that returns a new bitmap, size by size, where size is the source's
 * shorter side, holding a circular crop of the source's centre. outWidth and outHeight are not
 * consulted.
 */
package com.velvotro.browser.vclibrary.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops a picture to a circle, for avatars: the largest centred square, drawn as a circle.
 */
public final class AvatarTransformation extends BitmapTransformation {

    public AvatarTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // Example: for a 300x200 source, size is 200, x = 50 and y = 0. The middle 200x200 is cut
        // out and drawn as a circle of radius 100 at (100, 100).
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
        // A pooled bitmap of this size and config is reused; a new one is made only when the pool
        // returns null.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Anti-aliasing smooths the circle's edge; ARGB_8888 keeps an alpha channel for the
        // corners outside it.
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide keys cached results by this id; the transformation takes no parameters, so the
        // class name is enough.
        return getClass().getName();
    }
}
