/*
 * Callback with two completion forms: one delivers a result Bitmap, the other passes nothing.
 */
package com.velvotro.browser.cropedit;

import android.graphics.Bitmap;

/**
 * Image processing callback.
 */
public interface ImageCallback {
    void onComplete(Bitmap result);
    void onComplete();
}
