package com.velvotro.browser.push.data;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SiteInfoDao;

import java.sql.SQLException;
import java.util.List;

/**
 * Reads the server's site list of one type as stored in the SiteInfo table.
 */
public final class SiteLoader {

    private static SiteLoader instance;

    private SiteLoader() {
    }

    public static synchronized SiteLoader getInstance() {
        if (instance == null) {
            instance = new SiteLoader();
        }
        return instance;
    }

    /**
     * Calls exactly one of onLoaded, onEmpty (no rows of that type) or onError.
     */
    public final void loadSites(int type, SiteListCallback callback) {
        List<Site> sites;
        try {
            sites = SiteInfoDao.getInstance(DatabaseHelper.getInstance(JuziApp.getAppContext())).findSitesByType(type);
        } catch (SQLException e) {
            callback.onError();
            return;
        }
        if (CollectionUtils.isEmpty(sites)) {
            callback.onEmpty();
        } else {
            callback.onLoaded(sites);
        }
    }
}
