/*
 * Tracks a ToolbarMenuView animation: the view's animating flag is true from start to end, and at
 * the end the view leaves layout and its pager returns to the first page, so the next opening
 * starts there.
 */
package com.velvotro.browser.view;

import android.view.View;
import android.view.animation.Animation;

final class MenuViewAnimationListener implements Animation.AnimationListener {
    final ToolbarMenuView menuView;

    MenuViewAnimationListener(ToolbarMenuView toolbarMenuView) {
        this.menuView = toolbarMenuView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.menuView.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.menuView.setVisibility(View.GONE);
        this.menuView.animating = false;
        this.menuView.menuViewPager.setCurrentItem(0);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
