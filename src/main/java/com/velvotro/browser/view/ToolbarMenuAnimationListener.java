/*
 * At the end of a menu animation, if AppConfig's bottom-menu-navigate flag is set, posts
 * PagerSwitchTask 500 ms later; that task shows page 1, and PagerResetTask returns to page 0 after
 * another 1000 ms.
 */
package com.velvotro.browser.view;

import android.view.animation.Animation;

import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.SimpleAnimationListener;

final class ToolbarMenuAnimationListener extends SimpleAnimationListener {
    final ToolbarMenuView menuView;

    ToolbarMenuAnimationListener(ToolbarMenuView toolbarMenuView) {
        this.menuView = toolbarMenuView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AppConfig.getInstance();
        if (AppConfig.isBottomMenuNavigate()) {
            ThreadManager.postMainDelayed(new PagerSwitchTask(this), 500);
        }
    }
}
