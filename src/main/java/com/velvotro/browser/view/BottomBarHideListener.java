/*
 * Animation listener for the BrowserToolbar hide animation. It keeps the controller's animating
 * flag set while the animation runs, and hides toolbarTop once it ends.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.view.animation.Animation;

import com.velvotro.browser.env.AppEnv;

final class BottomBarHideListener implements Animation.AnimationListener {
    final BrowserToolbar controller;
    BottomBarHideListener(BrowserToolbar c) {
        controller = c;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        controller.animating = true;
    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE takes the bar out of layout and INVISIBLE keeps its space, so
        // AppEnv.topBarGoneWhenHidden decides whether the views below can reflow.
        if (AppEnv.topBarGoneWhenHidden) {
            controller.toolbarTop.setVisibility(View.GONE);
        } else {
            controller.toolbarTop.setVisibility(View.INVISIBLE);
        }
        controller.animating = false;
    }
}
