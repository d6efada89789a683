/*
 * When an animation on a tab page ends, reports that page as closed to the page's swipe listener,
 * if one is set.
 */
package com.velvotro.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class TabPageAnimationListener extends AnimatorListenerAdapter {
    final TabPage page;

    TabPageAnimationListener(TabPage page) {
        this.page = page;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (page.swipeListener != null) {
            page.swipeListener.onTabClosed(page);
        }
    }
}
