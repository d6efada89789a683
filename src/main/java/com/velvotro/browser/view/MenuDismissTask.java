package com.velvotro.browser.view;

import com.velvotro.browser.manager.TabViewManager;

final class MenuDismissTask implements Runnable {
    final ToolbarMenuView menuView;
    final int tabIndex;

    MenuDismissTask(ToolbarMenuView toolbarMenuView, int tabIndex) {
        this.menuView = toolbarMenuView;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void run() {
        // The user agent changed: the page reloads under it and the menu closes.
        TabViewManager.getInstance().getCurrentTab().reload();
        this.menuView.hide();
    }
}
