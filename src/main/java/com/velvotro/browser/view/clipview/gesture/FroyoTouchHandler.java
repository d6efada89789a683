/*
 * Tracks which finger drives the drag for the one-finger logic in LegacyTouchHandler. onTouchEvent
 * first updates the active pointer id and its index in the current event, then passes the event to
 * the superclass, which reads coordinates at that index through getActiveX and getActiveY. When
 * the active finger lifts, the last point moves to the remaining finger, so the next move gives a
 * small delta instead of a jump.
 */
package com.velvotro.browser.view.clipview.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Several fingers: drags follow the first finger still down; when it lifts, the next one takes
 * over without a jump.
 */
public class FroyoTouchHandler extends LegacyTouchHandler {
    /**
     * -1 means no finger is being tracked; pointer 0 is then read instead.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public FroyoTouchHandler(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent event) {
        return event.getX(activePointerIndex);
    }

    @Override
    float getActiveY(MotionEvent event) {
        return event.getY(activePointerIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    // The replacement is the other finger of the first two, so newIndex is 0 or 1.
                    int newIndex = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    // Moving the last point to the new finger keeps the next drag delta from
                    // spanning the gap between the two fingers.
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            default:
                break;
        }
        // This is resolved before super.onTouchEvent because the superclass reads coordinates at
        // activePointerIndex; an id missing from this event falls back to index 0.
        int found = event.findPointerIndex(activePointerId == -1 ? event.getPointerId(0) : activePointerId);
        activePointerIndex = found < 0 ? 0 : found;
        return super.onTouchEvent(event);
    }
}
