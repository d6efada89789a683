package com.velvotro.browser.cropedit;

/**
 * Canvas size change listener.
 */
public interface SizeChangeListener {
    /**
     * Only a width is reported; height changes are not passed on.
     */
    void onSizeChanged(int width);
    void onScaleChanged(float scale);
}
