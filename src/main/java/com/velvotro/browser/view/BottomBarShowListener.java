/*
 * Animation listener for the BrowserToolbar show animation. It keeps the controller's animating
 * flag set while the animation runs. At the end it makes toolbarTop visible and, when the bar is
 * not set to be GONE, pulls the content up under the bar.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.utils.DensityUtils;

final class BottomBarShowListener implements Animation.AnimationListener {
    final BrowserToolbar controller;
    /**
     * Final and true, so the margin branch depends only on AppEnv.topBarGoneWhenHidden.
     */
    final boolean autoPosition = true;
    BottomBarShowListener(BrowserToolbar c) {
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
        if (autoPosition) {
            if (!AppEnv.topBarGoneWhenHidden) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) controller.contentLayout.getLayoutParams();
                // For example, a bar 168 px high at density 3 (4 dp = 12 px) gives a top margin of
                // 168 - 12 - 1 = 155, so the content overlaps the bar's bottom 13 px.
                layoutParams.setMargins(0, controller.toolbarTop.getHeight() - DensityUtils.dpToPx(controller.activity, 4.0f) - 1, 0, 0);
                controller.contentLayout.setLayoutParams(layoutParams);
            }
        }
        controller.toolbarTop.setVisibility(View.VISIBLE);
        controller.animating = false;
    }
}
