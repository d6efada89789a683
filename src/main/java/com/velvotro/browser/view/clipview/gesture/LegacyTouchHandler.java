/*
 * Reports one-finger drags: each move is compared with the previous point, and the difference goes
 * to the GestureCallback through onDrag. Subclasses choose which pointer is read by overriding
 * getActiveX and getActiveY, and they hold back drags by overriding isScaling.
 */
package com.velvotro.browser.view.clipview.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * One finger: each move is reported as a drag by the distance moved. No pinch.
 */
public class LegacyTouchHandler implements TouchHandler {
    GestureCallback callback;
    /**
     * Previous point of the active finger; FroyoTouchHandler also rewrites it when the driving
     * finger changes.
     */
    float lastX;
    float lastY;

    public LegacyTouchHandler(Context context) {
    }

    @Override
    public void setGestureCallback(GestureCallback callback) {
        this.callback = callback;
    }

    float getActiveX(MotionEvent event) {
        return event.getX();
    }

    float getActiveY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = getActiveX(event);
                lastY = getActiveY(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getActiveX(event);
                float y = getActiveY(event);
                if (callback != null && !isScaling()) {
                    callback.onDrag(x - lastX, y - lastY);
                }
                // The point is updated even while a drag is held back, so after a pinch the next
                // delta starts from where the finger now is.
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
        return true;
    }
}
