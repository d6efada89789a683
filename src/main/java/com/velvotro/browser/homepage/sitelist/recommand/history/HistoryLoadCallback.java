/*
 * Receives the site list built from browsing history and posts a fill task to the main thread,
 * which puts the sites into the history activity's adapter.
 */
package com.velvotro.browser.homepage.sitelist.recommand.history;

import com.velvotro.browser.homepage.sitelist.common.SiteAdapterFillTask;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.util.Callback;

import java.util.List;

final class HistoryLoadCallback extends Callback {
    final SiteFromHistoryActivity activity;

    HistoryLoadCallback(SiteFromHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) throws Exception {
        // The cast holds because the history load task passes an ArrayList of Site.
        List<Site> sites = (List<Site>) obj;
        ThreadManager.postMain(new SiteAdapterFillTask(activity.adapter, sites));
    }

    @Override
    public final void onError(Exception exception) {

    }
}
