/*
 * Stores each URL the chrome client reports as the tab's current URL, then calls the tab listener
 * with that URL and the host's tab id.
 */
package com.velvotro.browser.tabview;

import com.velvotro.browser.webview.JuziWebChromeClient;

final class TabViewUrlListener implements JuziWebChromeClient.UrlListener {
    final TabView tabView;

    TabViewUrlListener(TabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onUrlChanged(String url) {
        tabView.currentUrl = url;
        tabView.tabListener.onProgressChanged(url, tabView.tabHost.getTabId());
    }
}
