/*
 * Main-thread step that replaces the list view's adapter items with the loaded sites, then
 * confirms to the logo listener if one is set.
 */
package com.velvotro.browser.homepage.sitelist.common;

import java.util.List;

final class SiteListUpdateTask implements Runnable{
    final SiteListResultCallback resultCallback;
    final List sites;

    SiteListUpdateTask(SiteListResultCallback callback, List list){
        this.resultCallback = callback;
        this.sites = list;
    }

    @Override
    public final void run() {
        // The view is reached through the callback, refresh task and loader chain; its adapter is
        // the one loadSites took from the view.
        resultCallback.refreshTask.loader.view.adapter.replaceItems(sites);
        SiteListView siteListView = resultCallback.refreshTask.loader.view;
        if (siteListView.logoListener != null){
            siteListView.logoListener.onConfirm();
        }
    }
}
