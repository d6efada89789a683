/*
 * Adds pinch zoom to the multi-finger drag. Every event goes first to a ScaleGestureDetector,
 * whose listener forwards each finite scale factor and its focus point to the callback. While the
 * detector reports a scale in progress, the inherited move handling sends no drags.
 */
package com.velvotro.browser.view.clipview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Drags as FroyoTouchHandler, plus pinches through ScaleGestureDetector; drags are not reported
 * during a pinch.
 */
public class ModernTouchHandler extends FroyoTouchHandler {
    private final ScaleGestureDetector detector;

    public ModernTouchHandler(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new PinchListener(this));
    }

    @Override
    public boolean isScaling() {
        return detector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event first, so isScaling already reflects it when the superclass
        // decides whether to report a drag.
        detector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    static final class PinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        final ModernTouchHandler owner;

        PinchListener(ModernTouchHandler owner) {
            this.owner = owner;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // Returning false skips the callback, and ScaleGestureDetector then measures the next
            // factor against the earlier span.
            if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                return false;
            }
            if (owner.callback != null) {
                owner.callback.onScale(factor, detector.getFocusX(), detector.getFocusY());
            }
            return true;
        }
    }
}
