package com.velvotro.browser.view;

import android.animation.ValueAnimator;

final class NewTabReverseListener implements ValueAnimator.AnimatorUpdateListener {
    final NewTabAnimation animation;
    NewTabReverseListener(NewTabAnimation anim) {
        this.animation = anim;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        animation.endProgress = (Integer) valueAnimator.getAnimatedValue();
        animation.invalidate();
        // The cancel path (onLoadAnimationStart) fires on every update at 0 or below, and only if
        // a load listener is set.
        if (animation.endProgress <= 0) {
            if (animation.loadListener!=null) {
                animation.loadListener.onLoadAnimationStart();
            }
        }
    }
}
