/*
 * Shares one OrmLite access object for SiteInfo rows grouped by an integer type column. Rows can
 * be read as they are or turned into Site beans, deleted per type, or matched against a HomeSite
 * by id or address. runInTransaction lets callers group several of these writes into one atomic
 * unit.
 */
package com.velvotro.browser.vclibrary.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;
import com.velvotro.browser.vclibrary.bean.db.SiteInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SiteInfoDao {
    private static volatile SiteInfoDao instance;

    private Dao<SiteInfo, Long> dao;

    private SiteInfoDao(DatabaseHelper helper) throws SQLException {
        this.dao = helper.getDao(SiteInfo.class);
    }

    public static SiteInfoDao getInstance(DatabaseHelper helper) throws SQLException {
        if (instance == null) {
            synchronized (SiteInfoDao.class) {
                if (instance == null) {
                    instance = new SiteInfoDao(helper);
                }
            }
        }
        return instance;
    }

    public final SiteInfo insert(SiteInfo obj) throws SQLException {
        return dao.createIfNotExists(obj);
    }

    public final List<SiteInfo> findByType(int type) throws SQLException {
        return dao.queryBuilder().where().eq("type", type).query();
    }

    public final List<Site> findSitesByType(int type) throws SQLException {
        // Copies the id, name, address and picture of each row into a new Site; the returned list
        // is never null and is empty when no row has this type.
        List<SiteInfo> list = findByType(type);
        List<Site> siteList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                SiteInfo info = list.get(i);
                Site site = new Site(info.getSiteId(), info.getSiteName(), info.getSiteAddr(), info.getSitePic());
                siteList.add(site);
            }
        }
        return siteList;
    }

    public final int deleteByType(int type) throws SQLException {
        DeleteBuilder<SiteInfo, Long> builder = dao.deleteBuilder();
        // Deletes every row of this type in one statement and returns how many were removed.
        builder.where().eq("type", type);
        PreparedDelete<SiteInfo> preparedDelete = builder.prepare();
        return dao.delete(preparedDelete);
    }

    public final <T> void runInTransaction(Callable<T> callable) throws SQLException {
        // Commits when the callable returns, and rolls back and rethrows as SQLException when it
        // throws; its result is dropped.
        TransactionManager.callInTransaction(this.dao.getConnectionSource(), callable);
    }

    public final SiteInfo findMatching(HomeSite obj) throws SQLException {
        // Matches on either column, so a row with a different siteId but the same siteAddr still
        // counts; returns the first match or null.
        return dao.queryBuilder().where().eq("siteId", obj.getSiteId()).or().eq("siteAddr", obj.getSiteAddr()).queryForFirst();
    }

    public final int clearAll() throws SQLException {
        List<SiteInfo> list = dao.queryForAll();
        return dao.delete(list);
    }

}
