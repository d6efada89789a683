/*
 * Opens a new tab through TabViewManager once the multi-window button's load animation ends; the
 * start callback does nothing.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.manager.TabViewManager;

final class TabSwitchCallback implements NewTabAnimation.OnLoadAnimationListener {
    final BottomToolbarController owner;

    TabSwitchCallback(BottomToolbarController bottomToolbarController) {
        this.owner = bottomToolbarController;
    }

    @Override
    public final void onLoadAnimationEnd() {
        TabViewManager.getInstance().createTab(true, true, true);
    }

    @Override
    public final void onLoadAnimationStart() {
    }
}
