/*
 * Ends the pager demonstration: moves the menu pager back to page 0 and clears the
 * bottom-menu-navigate flag, so later menu animations stop scheduling it.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.manager.AppConfig;

final class PagerResetTask implements Runnable {
    final PagerSwitchTask parent;

    PagerResetTask(PagerSwitchTask pagerSwitchTask) {
        this.parent = pagerSwitchTask;
    }

    @Override
    public final void run() {
        this.parent.parent.menuView.menuViewPager.setCurrentItem(0);
        AppConfig.getInstance();
        AppConfig.clearBottomMenuNavigate();
    }
}
