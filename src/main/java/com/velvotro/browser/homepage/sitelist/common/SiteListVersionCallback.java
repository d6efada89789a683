/*
 * Handles the server's reply to a version check for one site type. When the returned version
 * differs from the stored one, sites already added are filtered out, the rest replace the adapter
 * items, and the list is synced with its new version. The logo listener is confirmed for a
 * non-empty server list and cancelled for an empty one. A matching version changes nothing and
 * notifies no one.
 */
package com.velvotro.browser.homepage.sitelist.common;

import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.bean.SiteList;
import com.velvotro.browser.vclibrary.bean.db.SiteListVersion;
import com.velvotro.browser.vclibrary.network.ResultCallback;
import com.velvotro.browser.vclibrary.util2.ValueUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

final class SiteListVersionCallback extends ResultCallback {
    /**
     * The stored version the request was made with, compared against the server's version below.
     */
    final String listType;
    final SiteListLoader loader;

    SiteListVersionCallback(SiteListLoader siteListLoader, String str) {
        this.loader = siteListLoader;
        this.listType = str;
    }

    @Override
    public final void onSuccess(Object obj) throws Exception {
        SiteList siteList = (SiteList) obj;
        String siteListVersion = siteList.getSiteListVersion();
        // only refresh when the server version differs from the stored one
        if (!ValueUtils.equalsSafe(siteListVersion, listType)) {
            List<Site> siteList1 = siteList.getSiteList();
            if (!ValueUtils.isEmpty(siteList1)) {
                List<Site> list = new ArrayList<Site>();
                for (Site s : siteList1) {
                    try {
                        if (!SiteListManager.getInstance().isSiteAdded(s)) {
                            list.add(s);
                        }
                    } catch (SQLException e) {
                        // A failed lookup logs the error and leaves that site out.
                        e.printStackTrace();
                    }
                }
                loader.view.adapter.replaceItems(list);
                SiteListVersion siteListVersion2 = new SiteListVersion();
                siteListVersion2.setType(loader.siteType);
                siteListVersion2.setVersion(siteListVersion);
                // Stores the server's version for this type, so the next check compares against
                // it.
                SiteListManager.getInstance().syncSiteList(loader.siteType, siteListVersion2, siteList, new SiteListSyncEventCallback(this));
                SiteListView view = loader.view;
                if (view.logoListener != null) {
                    view.logoListener.onConfirm();
                }
            } else {
                SiteListView view = loader.view;
                if (view.logoListener != null) {
                    view.logoListener.onCancel();
                }
            }
        }
    }

    @Override
    public final void onError() {
    }
}
