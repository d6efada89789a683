package com.velvotro.browser.cropedit;

import android.graphics.Bitmap;

/**
 * Image editing result listener.
 */
public interface ImageResultListener {
    /**
     * Completion can be reported with or without a resulting bitmap.
     */
    void onComplete(Bitmap result);
    void onComplete();
}
