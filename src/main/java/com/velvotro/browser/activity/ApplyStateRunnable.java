/*
 * Runs on a posted thread and passes a boolean to the toolbar controller. It then has
 * ToolbarMenuView re-read its menu state, so the menu matches the toolbar it just changed.
 */
package com.velvotro.browser.activity;

import com.velvotro.browser.view.ToolbarMenuView;

final class ApplyStateRunnable implements Runnable {
    final BrowserActivity activity;
    final boolean flag;

    ApplyStateRunnable(BrowserActivity browserActivity, boolean value) {
        activity = browserActivity;
        flag = value;
    }

    @Override
    public final void run() {
        activity.toolbarController.updateState(flag);
        ToolbarMenuView.refreshMenuState();
    }
}
