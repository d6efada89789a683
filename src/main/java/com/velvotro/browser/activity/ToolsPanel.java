/*
 * Plays a slide animation on the bottom toolbar view and reports its end through a
 * NightModeCallback wrapped in a PanelAnimationListener.
 */
package com.velvotro.browser.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.velvotro.browser.R;
import com.velvotro.browser.view.NightModeController;

/**
 * Slides the bottom toolbar out or in; the callback runs when the slide ends.
 */
final class ToolsPanel {
    final BrowserActivity activity;

    ToolsPanel(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    void animateHide(NightModeController.NightModeCallback callback) {
        slide(R.anim.toolbar_bottom_in, callback);
    }

    void animateShow(NightModeController.NightModeCallback callback) {
        slide(R.anim.toolbar_bottom_out, callback);
    }

    /**
     * The toolbar view is looked up and the animation loaded fresh on each call, so each slide
     * carries its own listener and callback.
     */
    private void slide(int animId, NightModeController.NightModeCallback callback) {
        View bar = activity.findViewById(R.id.toolbar_bottom);
        Animation animation = AnimationUtils.loadAnimation(activity, animId);
        animation.setAnimationListener(new PanelAnimationListener(callback));
        bar.startAnimation(animation);
    }
}
