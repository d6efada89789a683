/*
 * Animates the zoom back to a limit about a fixed pivot, editing the shared imageMatrix on each
 * frame and calling checkBorder once progress reaches 1.
 */
package com.velvotro.browser.view.clipview.view;

import android.animation.ValueAnimator;
import android.util.Log;

final class ZoomOutAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ClipViewLayout layout;
    final float startScale;
    final float endScale;
    final float pivotX;
    final float pivotY;

    ZoomOutAnimationListener(ClipViewLayout layout, float startScale, float endScale, float pivotX, float pivotY) {
        this.layout = layout;
        this.startScale = startScale;
        this.endScale = endScale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        float curScale = startScale + (endScale - startScale) * progress;
        // The factor is the interpolated target divided by the live scale: going from 4 to 3 at
        // progress 0.5, with a current scale of 3.6, it applies 3.5 / 3.6 = 0.972.
        float deltaScale = curScale / layout.getScale();
        if (progress <= 1) {
            Log.d(ClipViewLayout.TAG, "startZoomOutAnimation progress = " + progress + " deltaScale = " + deltaScale
                    + " getScale() = " + layout.getScale());
            layout.imageMatrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
            layout.imageView.setImageMatrix(layout.imageMatrix);
            if (progress == 1) {
                layout.checkBorder();
                layout.imageView.setImageMatrix(layout.imageMatrix);
            }
        }
    }
}
