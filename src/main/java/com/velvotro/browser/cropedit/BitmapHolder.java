/*
 * Keeps one Bitmap in a static field, so one piece of code can set it and another can read it
 * later without passing it along.
 */
package com.velvotro.browser.cropedit;

import android.graphics.Bitmap;

/**
 * Static holder for a shared Bitmap.
 */
public final class BitmapHolder {

    private static Bitmap bitmap;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bmp) {
        bitmap = bmp;
    }

    public static void recycle() {
        // Skips a null or already recycled bitmap, so calling this twice recycles the bitmap at
        // most once.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
