/*
 * Forwards the WebView controller's three scroll events to the tab host: scrolling down calls
 * onTabVisible, scrolling up calls onTabShown, and reaching the top calls onTabHidden.
 */
package com.velvotro.browser.tabview;

import com.velvotro.browser.callback.ThreeStateListener;

final class TabViewPageListener implements ThreeStateListener {
    final TabView tabView;

    TabViewPageListener(TabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onScrollDown() {
        tabView.tabHost.onTabVisible();
    }

    @Override
    public final void onScrollUp() {
        tabView.tabHost.onTabShown();
    }

    @Override
    public final void onScrollTop() {
        tabView.tabHost.onTabHidden();
    }
}
