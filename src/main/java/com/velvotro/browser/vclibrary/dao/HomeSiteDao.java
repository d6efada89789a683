/*
 * Gives one shared OrmLite access object for HomeSite rows, listed by the order column and matched
 * by siteId. Callers can group several writes, such as insertAll, into one transaction through
 * runInTransaction.
 */
package com.velvotro.browser.vclibrary.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class HomeSiteDao {

    private static volatile HomeSiteDao instance;

    private Dao<HomeSite, Long> dao;

    private HomeSiteDao(DatabaseHelper helper) throws SQLException {
        this.dao = helper.getDao(HomeSite.class);
    }

    public static HomeSiteDao getInstance(DatabaseHelper helper) throws SQLException {
        if (instance == null) {
            synchronized (HomeSiteDao.class) {
                if (instance == null) {
                    instance = new HomeSiteDao(helper);
                }
            }
        }
        return instance;
    }

    public final HomeSite insert(HomeSite obj) throws SQLException {
        return dao.createIfNotExists(obj);
    }

    public final List<HomeSite> findAll() throws SQLException {
        // Ascending by the order column, so the lowest value comes first.
        return dao.queryBuilder().orderBy("order", true).query();
    }

    public final int update(HomeSite obj) throws SQLException {
        return dao.update(obj);
    }

    public final <T> void runInTransaction(Callable<T> callable) throws SQLException {
        // OrmLite commits if the callable returns and rolls back if it throws, rethrowing as
        // SQLException; the callable's result is discarded.
        TransactionManager.callInTransaction(this.dao.getConnectionSource(), callable);
    }

    public final int clearAll() throws SQLException {
        List<HomeSite> list = dao.queryForAll();
        return dao.delete(list);
    }

    public final HomeSite findBySiteId(String siteId) throws SQLException {
        // Returns the first match, or null when no row has this siteId.
        return dao.queryBuilder().where().eq("siteId", siteId).queryForFirst();
    }

    public final void insertAll(List<HomeSite> siteList) throws SQLException {
        // Each site is written on its own, so outside runInTransaction a failure leaves the
        // earlier sites stored.
        for (HomeSite site : siteList) {
            dao.createIfNotExists(site);
        }
    }

}
