package com.velvotro.browser.activity;

import com.velvotro.browser.manager.TabViewManager;

/**
 * Night mode changed: with the menu built, the menu and the tabs switch together; before that only
 * the tabs run the night or day script.
 */
final class NightScriptRunnable implements Runnable {
    final BrowserActivity activity;
    final boolean night;

    NightScriptRunnable(BrowserActivity browserActivity, boolean value) {
        activity = browserActivity;
        night = value;
    }

    @Override
    public void run() {
        if (activity.toolbarMenuView.isMenuInitialized() && TabViewManager.getInstance().getCurrentTab() != null) {
            new SwitchTabModeRunnable(activity, night).run();
        } else {
            TabViewManager.getInstance().setModeScript(night);
        }
    }
}
