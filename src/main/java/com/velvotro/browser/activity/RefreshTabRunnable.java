/*
 * Posted task that reloads whatever tab TabViewManager reports as current at the moment it runs.
 */
package com.velvotro.browser.activity;

import com.velvotro.browser.manager.TabViewManager;

final class RefreshTabRunnable implements Runnable {
    final BrowserActivity activity;
    final boolean flag;

    RefreshTabRunnable(BrowserActivity browserActivity, boolean value) {
        activity = browserActivity;
        flag = value;
    }

    @Override
    public final void run() {
        TabViewManager.getInstance().getCurrentTab().reload();
    }

}
