package com.velvotro.browser.activity;

import com.velvotro.browser.manager.TabViewManager;

final class SwitchTabModeRunnable implements Runnable {
    final BrowserActivity activity;
    final boolean flag;

    SwitchTabModeRunnable(BrowserActivity browserActivity, boolean value) {
        activity = browserActivity;
        flag = value;
    }

    @Override
    public final void run() {
        // The current tab is refreshed before the night mode switch.
        TabViewManager.getInstance().getCurrentTab().reload();
        activity.toolbarMenuView.setNightMode(flag);
        // The menu and the tab manager both get the same flag value; the tabs run the night or
        // day script.
        if (!flag) {
            TabViewManager.getInstance().setModeScript(false);
        } else {
            TabViewManager.getInstance().setModeScript(true);
        }
    }
}
