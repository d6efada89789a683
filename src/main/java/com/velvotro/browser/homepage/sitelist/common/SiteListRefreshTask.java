/*
 * IO-thread task that asks SiteListManager for the stored sites of the loader's type, handing the
 * result to a callback that moves it to the main thread.
 */
package com.velvotro.browser.homepage.sitelist.common;

import com.velvotro.browser.homepage.sitelist.SiteListManager;

final class SiteListRefreshTask implements Runnable {
    final SiteListLoader loader;

    SiteListRefreshTask(SiteListLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        SiteListManager listManager = SiteListManager.getInstance();
        int i = loader.siteType;
        SiteListResultCallback callback = new SiteListResultCallback(this);
        listManager.loadSitesByType(i, callback);
    }
}
