package com.velvotro.browser.view;

/**
 * Receives URL changes, load start and stop, and changes to the set of tabs.
 */
public interface BrowserEventListener {

    void onUrlChanged(String newUrl);

    void onLoadStarted();

    void onLoadStopped();

    void onTabsChanged();
}
