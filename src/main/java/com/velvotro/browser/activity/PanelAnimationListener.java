/*
 * Adapts an Android animation listener to a NightModeCallback, so the end of a toolbar slide
 * triggers the callback's onComplete.
 */
package com.velvotro.browser.activity;

import android.view.animation.Animation;

import com.velvotro.browser.view.NightModeController;

/** Tells the toggle runnable's listener that the toolbar slide is over. */
final class PanelAnimationListener implements Animation.AnimationListener {
    final NightModeController.NightModeCallback callback;

    PanelAnimationListener(NightModeController.NightModeCallback nightModeCallback) {
        callback = nightModeCallback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Start and repeat events are ignored, so the callback fires only when the animation ends.
        callback.onComplete();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
