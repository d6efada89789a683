/*
 * When a tab page's animation ends, reports that page closed to its swipe listener, if one is set.
 */
package com.velvotro.browser.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class TabPageAnimatorListener extends AnimatorListenerAdapter {
    final TabPage page;

    TabPageAnimatorListener(TabPage tabPage) {
        this.page = tabPage;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.page.swipeListener != null) {
            this.page.swipeListener.onTabClosed(this.page);
        }
    }
}
