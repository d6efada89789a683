/*
 * Counterpart of the night-icon listener for the day icon; it reacts only when the animation ends
 * and ignores start and repeat.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the day icon (firstView) when its animation finishes.
 */
final class HideViewOnAnimationEndListener implements Animation.AnimationListener {

    final NightModeController owner;

    HideViewOnAnimationEndListener(NightModeController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE removes the day icon from layout as well as from drawing.
        owner.dayIcon.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
