/*
 * When run, calls the menu view's callback to open news.
 */
package com.velvotro.browser.view;

final class ToolbarMenuRefresher implements Runnable {
    final ToolbarMenuView menuView;

    ToolbarMenuRefresher(ToolbarMenuView toolbarMenuView) {
        this.menuView = toolbarMenuView;
    }

    @Override
    public final void run() {
        this.menuView.callback.openNews();
    }
}
