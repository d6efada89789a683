/*
 * Moves the menu pager to page 1, then posts PagerResetTask through postMainDelayed to return it
 * to page 0 1000 ms later.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.manager.ThreadManager;

final class PagerSwitchTask implements Runnable {
    final ToolbarMenuAnimationListener parent;

    PagerSwitchTask(ToolbarMenuAnimationListener toolbarMenuAnimationListener) {
        this.parent = toolbarMenuAnimationListener;
    }

    @Override
    public final void run() {
        this.parent.menuView.menuViewPager.setCurrentItem(1);
        ThreadManager.postMainDelayed(new PagerResetTask(this), 1000);
    }
}
