/*
 * Replays a border correction as an animation, moving imageMatrix by a share of the total offset
 * on each frame and running checkBorder again at the end.
 */
package com.velvotro.browser.view.clipview.view;

import android.animation.ValueAnimator;
import android.util.Log;

final class DragAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ClipViewLayout layout;
    final float deltaX;
    final float deltaY;

    DragAnimationListener(ClipViewLayout layout, float deltaX, float deltaY) {
        this.layout = layout;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        prevY = prevX = 0;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        // Only the increment since the last frame is applied, tracked in prevX and prevY, so the
        // moves add up to the full offset: for an x offset of 100, progress 0.3 then 0.7 moves 30
        // then 40.
        float dX = deltaX * progress - prevX;
        float dY = deltaY * progress - prevY;
        if (progress <= 1) {
            Log.d(ClipViewLayout.TAG, "startDragAnimation deltaX = " + deltaX + " deltaY = " + deltaY + " dX = " + dX + " dY = " + dY + " prevX = "
                    + prevX + " prevY = " + prevY);
            layout.imageMatrix.postTranslate(dX, dY);
            layout.imageView.setImageMatrix(layout.imageMatrix);
            prevX += dX;
            prevY += dY;
            if (progress == 1) {
                layout.checkBorder();
                layout.imageView.setImageMatrix(layout.imageMatrix);
            }
        }
    }

    private float prevX;
    private float prevY;
}
