package com.velvotro.browser.tabview;

import com.velvotro.browser.callback.ThreeStateListener;

/**
 * Forwards the web view's visible, shown and hidden events to the owning tab host.
 */
final class TabViewPageListener implements ThreeStateListener {
    final TabView tabView;

    TabViewPageListener(TabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onVisible() {
        tabView.tabHost.onTabVisible();
    }

    @Override
    public final void onShown() {
        tabView.tabHost.onTabShown();
    }

    @Override
    public final void onHidden() {
        tabView.tabHost.onTabHidden();
    }
}
