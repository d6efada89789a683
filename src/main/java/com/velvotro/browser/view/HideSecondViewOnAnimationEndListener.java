/*
 * Used by NightModeController's animations; only the end callback acts, and the start and repeat
 * callbacks are empty.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the night icon (secondView) when its animation finishes.
 */
final class HideSecondViewOnAnimationEndListener implements Animation.AnimationListener {

    final NightModeController owner;

    HideSecondViewOnAnimationEndListener(NightModeController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the night icon also stops taking space in the layout once
        // its animation is over.
        owner.nightIcon.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
