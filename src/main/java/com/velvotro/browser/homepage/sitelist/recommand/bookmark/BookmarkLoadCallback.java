/*
 * Receives the site list that the bookmark load task produces and posts it to the main thread,
 * where a fill task places the sites into the owning activity's adapter.
 */
package com.velvotro.browser.homepage.sitelist.recommand.bookmark;

import com.velvotro.browser.homepage.sitelist.common.SiteAdapterFillTask;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.util.Callback;

import java.util.List;

final class BookmarkLoadCallback extends Callback {
    final SiteFromBookmarkActivity activity;

    BookmarkLoadCallback(SiteFromBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) throws Exception {
        // The cast relies on the caller passing a List of Site, as the bookmark load task does.
        List<Site> sites = (java.util.List<Site>) obj;
        ThreadManager.postMain(new SiteAdapterFillTask(activity.adapter, sites));
    }

    @Override
    public final void onError(Exception exception) {

    }
}
