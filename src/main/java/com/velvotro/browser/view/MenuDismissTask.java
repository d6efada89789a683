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
        TabViewManager.getInstance().getCurrentTab().onMenuAction();
        this.menuView.dismiss(this.tabIndex);
    }
}
