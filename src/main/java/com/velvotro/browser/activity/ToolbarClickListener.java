package com.velvotro.browser.activity;

import android.view.View;

import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.tabview.TabViewController;

/**
 * Clicks on the address bar: the address opens the search overlay, reload and stop act on the
 * current tab.
 */
final class ToolbarClickListener implements View.OnClickListener {
    final AddressBar owner;

    ToolbarClickListener(AddressBar toolbar) {
        owner = toolbar;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.urlView) {
            // The bar shows the page title; getCurrentTitle() gives the page's address.
            owner.activity.openSearch(TabViewManager.getInstance().getCurrentTitle(), v);
            return;
        }
        TabViewController tab = TabViewManager.getInstance().getCurrentTab();
        if (tab == null) {
            return;
        }
        if (v == owner.reloadButton) {
            tab.reload();
        } else if (v == owner.stopButton) {
            tab.stopLoad();
            owner.showLoadFinished();
        }
    }
}
