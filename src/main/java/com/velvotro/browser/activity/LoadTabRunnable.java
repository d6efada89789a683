/*
 * Opens a URL in a fresh blank tab unless the current tab is the home page, which is reused
 * instead.
 */
package com.velvotro.browser.activity;

import android.view.View;

import com.velvotro.browser.manager.TabViewManager;

final class LoadTabRunnable implements Runnable {
    final BrowserActivity activity;
    final String url;

    LoadTabRunnable(BrowserActivity browserActivity, String tabUrl) {
        activity = browserActivity;
        url = tabUrl;
    }

    @Override
    public final void run() {
        // A new tab needs its content made visible and the container hidden before the URL is
        // opened into it.
        if (!TabViewManager.getInstance().isCurrentHome()) {
            TabViewManager.getInstance().createBlankTab();
            TabViewManager.getInstance().setContentVisibility(View.VISIBLE);
            TabViewManager.getInstance().setContainerMode(View.GONE);
        }
        BrowserActivity.openUrlInTab(url, 10);
    }
}
