package com.velvotro.browser.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velvotro.browser.callback.BitmapCallback;

/**
 * Screenshots of views: the whole screen, a view at full size, or a scaled-down thumbnail of the
 * top part of a view.
 */
public final class ImageUtils2 {

    private ImageUtils2() {
    }

    /**
     * The activity's whole window; null before it is laid out.
     */
    public static Bitmap captureScreen(Activity activity) {
        return captureView(activity.getWindow().getDecorView());
    }

    /**
     * The view at full size; null while it has no size.
     */
    public static Bitmap captureView(View view) {
        return takeScreenshot(view, 1f, 1f, 1f);
    }

    /**
     * The top heightFraction of the view, drawn at scaleX by scaleY of its size; null while it has
     * no size.
     */
    public static Bitmap takeScreenshot(View view, float scaleX, float scaleY, float heightFraction) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        int w = Math.max(1, (int) (view.getWidth() * scaleX));
        int h = Math.max(1, (int) (view.getHeight() * heightFraction * scaleY));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scaleX, scaleY);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Captures the view at full size on its next turn of the UI thread and hands the bitmap (or
     * null) to the callback.
     */
    public static void takeScreenshotAsync(View view, BitmapCallback callback) {
        view.post(new CaptureTask(view, callback));
    }

    static final class CaptureTask implements Runnable {
        final View view;
        final BitmapCallback callback;

        CaptureTask(View view, BitmapCallback callback) {
            this.view = view;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onResult(captureView(view));
        }
    }
}
