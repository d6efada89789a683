/*
 * Shares one OrmLite access object for UserHomeSite rows, listed in ascending order-column order
 * and matched by siteId.
 */
package com.velvotro.browser.vclibrary.dao;

import com.j256.ormlite.dao.Dao;
import com.velvotro.browser.vclibrary.bean.db.UserHomeSite;

import java.sql.SQLException;
import java.util.List;

public class UserHomeSiteDao {

    private static volatile UserHomeSiteDao instance;

    private Dao<UserHomeSite, Long> dao;

    private UserHomeSiteDao(DatabaseHelper helper) throws SQLException {
        this.dao = helper.getDao(UserHomeSite.class);
    }

    public static UserHomeSiteDao getInstance(DatabaseHelper helper) throws SQLException {
        if (instance == null) {
            synchronized (UserHomeSiteDao.class) {
                if (instance == null) {
                    instance = new UserHomeSiteDao(helper);
                }
            }
        }
        return instance;
    }

    public final UserHomeSite insert(UserHomeSite obj) throws SQLException {
        return dao.createIfNotExists(obj);
    }

    public final int clearAll() throws SQLException {
        // Loads all rows and then deletes them as one batch.
        List<UserHomeSite> list = dao.queryForAll();
        return dao.delete(list);
    }

    public final void updateOrder(UserHomeSite homeSite, long order) throws SQLException {
        // The passed object is changed before the write, so it carries the new order even if
        // update throws.
        homeSite.setOrder(order);
        dao.update(homeSite);
    }

    public final List<UserHomeSite> findAll() throws SQLException {
        // Lowest order value first.
        return dao.queryBuilder().orderBy("order", true).query();
    }

    public final UserHomeSite findBySiteId(String siteId) throws SQLException {
        // First row with this siteId, or null.
        return dao.queryBuilder().where().eq("siteId", siteId).queryForFirst();
    }

    public final void insertAll(List<UserHomeSite> siteList) throws SQLException {
        // Rows are created one at a time without a transaction, so a failure keeps the earlier
        // ones; a row whose id already exists is skipped.
        for (UserHomeSite site : siteList) {
            dao.createIfNotExists(site);
        }
    }

}
