/*
 * Receives a tab and URL through TabUrlListener and queues a TabLoadTask on the main thread, which
 * applies the settings and loads the URL there.
 */
package com.velvotro.browser.impl;

import com.velvotro.browser.callback.TabUrlListener;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.tabview.TabViewController;

public final class TabUrlPoster implements TabUrlListener{
    @Override
    public void onTabUrl(TabViewController tab, String url) {
        Runnable task1 = new TabLoadTask(this, tab, url);
        ThreadManager.postMain(task1);
    }
}
