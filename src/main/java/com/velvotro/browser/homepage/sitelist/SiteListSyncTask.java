/*
 * Replaces every stored home site with a given list as one callable unit of work. The DAO is
 * cleared first, then refilled unless the list is null or empty.
 */
package com.velvotro.browser.homepage.sitelist;

import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.vclibrary.dao.HomeSiteDao;

import java.util.List;
import java.util.concurrent.Callable;

final class SiteListSyncTask implements Callable {
    final SiteListManager outer;
    final HomeSiteDao helper;
    final List sites;

    SiteListSyncTask(SiteListManager siteListManager, HomeSiteDao homeSiteDao, List list) {
        this.outer = siteListManager;
        this.helper = homeSiteDao;
        this.sites = list;
    }

    @Override
    public final Object call() throws Exception {
        // The clear runs whatever the input is, so an empty list leaves nothing inserted after it.
        helper.clearAll();
        if (!CollectionUtils.isEmpty(sites)) {
            helper.insertAll(sites);
        }
        return null;
    }

}
