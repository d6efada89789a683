/*
 * Finishes the animated hide started by BottomToolbarController.onEnter: at the animation's end it
 * removes the bar from layout and clears the controller's shown flag, so both change only after
 * the animation has played.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.view.animation.Animation;

final class BottomToolbarHideListener implements Animation.AnimationListener {
    final BottomToolbarController owner;

    BottomToolbarHideListener(BottomToolbarController bottomToolbarController) {
        this.owner = bottomToolbarController;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.bottomToolbar.setVisibility(View.GONE);
        this.owner.bottomToolbarShown = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
