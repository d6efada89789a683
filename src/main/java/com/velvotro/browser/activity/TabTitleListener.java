package com.velvotro.browser.activity;

import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.tabview.TabView;

/**
 * A tab received its page title: the address bar shows it when that tab is the current one.
 */
final class TabTitleListener implements TabView.TabViewListener {
    final BrowserActivity activity;

    TabTitleListener(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onProgressChanged(String title, int tabId) {
        boolean background = TabViewManager.getInstance().getCurrentTab() == null
                || TabViewManager.getInstance().getCurrentId() != tabId;
        ThreadManager.postMain(new UpdateTabDataRunnable(activity, background, title));
    }
}
