/*
 * Handles the server's site list when nothing was cached locally. Sites already added are filtered
 * out, and the rest replace the adapter items. The list and its version are then synced to
 * storage. The logo listener is confirmed when the server list had sites and cancelled otherwise.
 */
package com.velvotro.browser.homepage.sitelist.common;

import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.bean.SiteList;
import com.velvotro.browser.vclibrary.bean.db.SiteListVersion;
import com.velvotro.browser.vclibrary.network.ResultCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

final class SiteListNetCallback extends ResultCallback {
    final SiteListLoader loader;

    SiteListNetCallback(SiteListLoader siteListLoader) {
        this.loader = siteListLoader;
    }

    @Override
    public final void onSuccess(Object obj) throws Exception {
        SiteList siteList = (SiteList) obj;
        String siteListVersion = siteList.getSiteListVersion();
        List<Site> siteInfoList = siteList.getSiteList();
        if (!CollectionUtils.isEmpty(siteInfoList)) {
            List<Site> list = new ArrayList<Site>();
            for (Site siteInfo : siteInfoList) {
                try {
                    // A failed lookup logs the error and leaves that site out, and the loop goes
                    // on with the rest.
                    if (!SiteListManager.getInstance().isSiteAdded(siteInfo)) {
                        list.add(siteInfo);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // The filtered list may be empty even when the server list was not, and the listener
            // still gets onConfirm in that case.
            loader.view.adapter.replaceItems(list);
            SiteListVersion siteListVersion2 = new SiteListVersion();
            siteListVersion2.setType(loader.siteType);
            siteListVersion2.setVersion(siteListVersion);
            // Persists under the loader's type; on success, the sync callback saves site infos and
            // posts a home site event.
            SiteListManager.getInstance().syncSiteList(loader.siteType, siteListVersion2, siteList, new SiteListSyncSuccessCallback(this));
            SiteListView view = loader.view;
            // The listener is optional, so it is null-checked before each call.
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

    @Override
    public final void onError() {
    }
}
