/*
 * Rewrites the stored home-site table from SiteListManager.homeSites inside the transaction that
 * loadHomeSitesForLocale opens. It first clears the home-site, site-list-version and site-info
 * tables, then inserts each cached site in list order. That order is ascending by order value,
 * because the list is sorted before the task runs.
 */
package com.velvotro.browser.homepage.sitelist;

import com.velvotro.browser.vclibrary.bean.db.HomeSite;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HomeSiteDao;
import com.velvotro.browser.vclibrary.dao.SiteInfoDao;
import com.velvotro.browser.vclibrary.dao.SiteListVersionDao;

import java.util.concurrent.Callable;

final class SaveSitesTask implements Callable {
    final SiteListManager manager;
    final HomeSiteDao dao;

    SaveSitesTask(SiteListManager manager, HomeSiteDao dao) {
        this.manager = manager;
        this.dao = dao;
    }

    @Override
    public final Object call() throws Exception {
        this.dao.clearAll();
        SiteListVersionDao.getInstance(DatabaseHelper.getInstance(this.manager.context)).clearAll();
        SiteInfoDao.getInstance(DatabaseHelper.getInstance(this.manager.context)).clearAll();
        for (HomeSite site : this.manager.homeSites) {
            this.dao.insert(site);
        }

        return null;
    }
}
