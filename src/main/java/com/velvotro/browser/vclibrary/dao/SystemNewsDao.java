/*
 * Shares one OrmLite access object for SystemNews rows, listing them newest first and counting
 * those not yet read.
 */
package com.velvotro.browser.vclibrary.dao;

import com.j256.ormlite.dao.Dao;
import com.velvotro.browser.vclibrary.bean.db.SystemNews;

import java.sql.SQLException;
import java.util.List;

public class SystemNewsDao {

    private static volatile SystemNewsDao instance;

    private Dao<SystemNews, Long> dao;

    private SystemNewsDao(DatabaseHelper helper) throws SQLException {
        this.dao = helper.getDao(SystemNews.class);
    }

    public static SystemNewsDao getInstance(DatabaseHelper helper) throws SQLException {
        if (instance == null) {
            synchronized (SystemNewsDao.class) {
                if (instance == null) {
                    instance = new SystemNewsDao(helper);
                }
            }
        }
        return instance;
    }

    public final List<SystemNews> findAll() throws SQLException {
        // Descending by receivedTime, with no limit on the row count.
        return dao.queryBuilder().orderBy("receivedTime", false).query();
    }

    public final long countUnread() throws SQLException {
        // Runs a COUNT query over rows whose read column is false instead of loading them.
        return dao.queryBuilder().where().eq("read", false).countOf();
    }

    public final int update(SystemNews obj) throws SQLException {
        // Writes every field of obj by its id; returns the rows changed, 0 if the id is absent.
        return dao.update(obj);
    }

    public final int delete(SystemNews obj) throws SQLException {
        return dao.delete(obj);
    }

}
