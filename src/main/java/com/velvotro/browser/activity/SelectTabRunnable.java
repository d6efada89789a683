/*
 * Deferred tab switch. The stored value is handed to TabViewManager.selectTabById, which treats it
 * as an id.
 */
package com.velvotro.browser.activity;

import com.velvotro.browser.manager.TabViewManager;

final class SelectTabRunnable implements Runnable {
    final BrowserActivity activity;
    final int tabIndex;

    SelectTabRunnable(BrowserActivity browserActivity, int index) {
        activity = browserActivity;
        tabIndex = index;
    }

    @Override
    public final void run() {
        TabViewManager.getInstance().selectTabById(tabIndex);
    }
}
