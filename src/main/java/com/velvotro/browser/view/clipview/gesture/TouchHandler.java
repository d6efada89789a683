package com.velvotro.browser.view.clipview.gesture;

import android.view.MotionEvent;

/**
 * Turns touch events into drags and pinches for a GestureCallback.
 */
public interface TouchHandler {
    void setGestureCallback(GestureCallback callback);

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();
}
