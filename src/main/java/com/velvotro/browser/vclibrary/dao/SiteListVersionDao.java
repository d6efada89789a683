/*
 * Shares one OrmLite access object for SiteListVersion rows, looked up by an integer type column.
 */
package com.velvotro.browser.vclibrary.dao;

import com.j256.ormlite.dao.Dao;
import com.velvotro.browser.vclibrary.bean.db.SiteListVersion;

import java.sql.SQLException;
import java.util.List;

public class SiteListVersionDao {

    private static volatile SiteListVersionDao instance;

    private Dao<SiteListVersion, Long> dao;

    private SiteListVersionDao(DatabaseHelper helper) throws SQLException {
        dao = helper.getDao(SiteListVersion.class);
    }

    public static SiteListVersionDao getInstance(DatabaseHelper helper) throws SQLException {
        if (instance == null) {
            synchronized (SiteListVersionDao.class) {
                if (instance == null) {
                    instance = new SiteListVersionDao(helper);
                }
            }
        }
        return instance;
    }

    public final SiteListVersion insert(SiteListVersion obj) throws SQLException {
        // Creates the row only if no row with its id exists; otherwise OrmLite returns the stored
        // one.
        return dao.createIfNotExists(obj);
    }

    public final int update(SiteListVersion obj) throws SQLException {
        return dao.update(obj);
    }

    public final SiteListVersion findByType(int type) throws SQLException {
        // Returns the first row of this type, or null if there is none; any other rows of the same
        // type are ignored.
        return dao.queryBuilder().where().eq("type", type).queryForFirst();
    }

    public final int clearAll() throws SQLException {
        // Loads all rows and then deletes them as a batch; returns 0 on an empty table.
        List<SiteListVersion> list = dao.queryForAll();
        return dao.delete(list);
    }

}
