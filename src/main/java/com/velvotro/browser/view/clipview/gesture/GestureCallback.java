package com.velvotro.browser.view.clipview.gesture;

/**
 * Hears the drags and pinches a TouchHandler recognises.
 */
public interface GestureCallback {
    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);
}
