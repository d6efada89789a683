/*
 * Main-thread task that loads a URL into a given tab. When the tab is on its home page with no
 * back history, it first reapplies the current image and night-mode settings. Every run then
 * applies the manager's text zoom before loading and showing the URL.
 */
package com.velvotro.browser.impl;

import com.velvotro.browser.common.update.ToggleState;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.tabview.TabViewController;

final class TabLoadTask implements Runnable {
    final TabUrlPoster owner;
    final TabViewController tab;
    final String url;

    TabLoadTask(TabUrlPoster owner, TabViewController tab, String url) {
        this.owner = owner;
        this.tab = tab;
        this.url = url;
    }

    @Override
    public void run() {
        if(tab.isHomePage() &&!tab.canGoBack()){
            ToggleState state = new ToggleState(AppConfig.getInstance().isImageEnabled(), AppConfig.getInstance().isNightMode());
            tab.setWebSettings(state);
        }
        tab.setTextZoom(TabViewManager.getInstance().getTextZoom());
        tab.loadUrlAndShow(url);
    }
}
