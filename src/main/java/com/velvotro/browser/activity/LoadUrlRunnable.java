/*
 * Deferred URL load. A new tab is created first when the current tab is not home, then the URL is
 * opened at the given index.
 */
package com.velvotro.browser.activity;

import com.velvotro.browser.manager.TabViewManager;

final class LoadUrlRunnable implements Runnable {

    final BrowserActivity activity;
    final String url;
    final int index;

    LoadUrlRunnable(BrowserActivity browserActivity, String tabUrl, int tabIndex) {
        activity = browserActivity;
        url = tabUrl;
        index = tabIndex;
    }

    @Override
    public final void run() {
        if (!TabViewManager.getInstance().isCurrentHome()) {
            TabViewManager.getInstance().createTab(true, true, false);
        }
        BrowserActivity.openUrlInTab(url, index);
    }
}
