package com.velvotro.browser.view;

import android.animation.ValueAnimator;

final class NewTabProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final NewTabAnimation animation;
    NewTabProgressListener(NewTabAnimation anim) {
        this.animation = anim;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be an Integer. At 100 or more, the hide animation runs (which
        // then reports the end) only while isLoading is set.
        animation.progress = (Integer) valueAnimator.getAnimatedValue();
        animation.invalidate();
        if (animation.progress >= 100) {
            if (animation.isLoading) {
                NewTabAnimation.playHideAnimation(animation);
            }
        }
    }
}
