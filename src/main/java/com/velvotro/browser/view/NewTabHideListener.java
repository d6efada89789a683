package com.velvotro.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Reports the end of a completed load once the hide animation has played.
 */
final class NewTabHideListener extends AnimatorListenerAdapter {
    final NewTabAnimation animation;

    NewTabHideListener(NewTabAnimation animation) {
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (animation.loadListener != null) {
            animation.loadListener.onLoadAnimationEnd();
        }
    }
}
