/*
 * Replaces the stored site-info rows for one type with the sites in a SiteList; syncSiteList runs
 * it inside a site-info transaction. It first deletes every row of that type, then inserts one
 * SiteInfo per site in list order, each tagged with the same type. Rows of other types are left
 * untouched.
 */
package com.velvotro.browser.homepage.sitelist;

import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.bean.SiteList;
import com.velvotro.browser.vclibrary.bean.db.SiteInfo;
import com.velvotro.browser.vclibrary.dao.SiteInfoDao;

import java.util.List;
import java.util.concurrent.Callable;

final class SyncSitesTask implements Callable {
    final SiteListManager manager;
    final SiteInfoDao siteInfoDao;
    final int type;
    final SiteList list;

    SyncSitesTask(SiteListManager manager, SiteInfoDao siteInfoDao, int type, SiteList list) {
        this.manager = manager;
        this.siteInfoDao = siteInfoDao;
        this.type = type;
        this.list = list;
    }

    @Override
    public final Object call() throws Exception {
        this.siteInfoDao.deleteByType(this.type);
        SiteInfoDao dao = this.siteInfoDao;
        List<Site> sites = this.list.getSiteList();
        int siteType = this.type;
        for (Site site : sites) {
            dao.insert(new SiteInfo(site, siteType));
        }

        return null;
    }
}
