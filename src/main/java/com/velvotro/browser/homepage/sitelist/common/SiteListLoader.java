/*
 * Reacts to the result of a local site list load for one site type. When sites exist, it refreshes
 * the list from the database on the IO thread and, if a stored version is found, asks the server
 * for that type so the versions can be compared. When none exist, it requests the whole list from
 * the server.
 */
package com.velvotro.browser.homepage.sitelist.common;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.push.data.SiteListCallback;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.bean.db.SiteListVersion;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SiteListVersionDao;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import java.sql.SQLException;
import java.util.List;

final class SiteListLoader implements SiteListCallback {
    final SiteListView view;
    final int siteType;

    SiteListLoader(SiteListView siteListView, int siteType) {
        this.view = siteListView;
        this.siteType = siteType;
    }

    @Override
    public final void onLoaded(List<Site> list) {
        // The database refresh is posted before the version check, so cached sites can appear
        // without waiting for the network.
        ThreadManager.postIo(new SiteListRefreshTask(this));
        try {
            SiteListVersionDao versionDao = SiteListVersionDao.getInstance(DatabaseHelper.getInstance(JuziApp.getAppContext()));
            SiteListVersion byType = versionDao.findByType(siteType);
            // With no stored version row for this type, no server request is made.
            if (byType != null) {
                String version = byType.getVersion();
                ApiClient.getInstance().siteList(version, siteType).enqueue(new SiteListVersionCallback(this, version));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onEmpty() {
        // The net callback then saves whatever version the server returns.
        ApiClient.getInstance().siteList("", siteType).enqueue(new SiteListNetCallback(this));
    }

    @Override
    public final void onError() {

    }
}
