/*
 * Animates the zoom back to a limit while sliding the picture's centre between two points,
 * adjusting the shared imageMatrix on each frame and calling checkBorder when progress reaches 1.
 */
package com.velvotro.browser.view.clipview.view;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.util.Log;

final class ScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ClipViewLayout layout;
    final float startScale;
    final float endScale;
    final float startX;
    final float targetX;
    final float startY;
    final float targetY;

    ScaleAnimationListener(ClipViewLayout layout, float startScale, float endScale, float startX, float targetX, float startY, float targetY) {
        this.layout = layout;
        this.startScale = startScale;
        this.endScale = endScale;
        this.startX = startX;
        this.targetX = targetX;
        this.startY = startY;
        this.targetY = targetY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        // Scale and centre are interpolated linearly from progress; for example, from 0.5 to 0.8
        // at progress 0.5 the target scale is 0.65.
        float curScale = startScale + (endScale - startScale) * progress;
        float curX = startX + (targetX - startX) * progress;
        float curY = startY + (targetY - startY) * progress;
        // Dividing by the live scale turns the absolute target into the factor still needed, so
        // earlier frames' rounding does not accumulate.
        float deltaScale = curScale / layout.getScale();
        RectF r = layout.getImageRect(layout.imageMatrix);
        float curCx = r.centerX();
        float curCy = r.centerY();
        float deltaX = curX - curCx;
        float deltaY = curY - curCy;
        if (progress <= 1) {
            Log.d(ClipViewLayout.TAG, "onAnimationUpdate progress = " + progress + " deltaScale = " + deltaScale
                    + " getScale() = " + layout.getScale() + " centerX = " + targetX + " centerY = "
                    + targetY + " deltaX = " + deltaX + " deltaY = " + deltaY + " curX = " + curCx + " curY = " + curCy);
            // The image's centre is moved onto the interpolated point first, and scaling about
            // that same point keeps it there.
            layout.imageMatrix.postTranslate(deltaX, deltaY);
            layout.imageMatrix.postScale(deltaScale, deltaScale, curX, curY);
            layout.imageView.setImageMatrix(layout.imageMatrix);
            if (progress == 1) {
                layout.checkBorder();
                layout.imageView.setImageMatrix(layout.imageMatrix);
            }
        }
    }
}
