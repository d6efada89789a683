/*
 * Shares one OrmLite access object for SearchRecord rows. Address lookups and deletes match the
 * searchAddr column exactly, and listing sorts by ts.
 */
package com.velvotro.browser.vclibrary.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.velvotro.browser.vclibrary.bean.db.SearchRecord;

import java.sql.SQLException;
import java.util.List;

public class SearchRecordDao {

    private static volatile SearchRecordDao instance;

    private Dao<SearchRecord, Long> dao;

    private SearchRecordDao(DatabaseHelper helper) throws SQLException {
        dao = helper.getDao(SearchRecord.class);
    }

    public static SearchRecordDao getInstance(DatabaseHelper helper) throws SQLException {
        if (instance == null) {
            synchronized (SearchRecordDao.class) {
                if (instance == null) {
                    instance = new SearchRecordDao(helper);
                }
            }
        }
        return instance;
    }

    public final SearchRecord insert(SearchRecord obj) throws SQLException {
        return dao.createIfNotExists(obj);
    }


    public final List<SearchRecord> findRecent() throws SQLException {
        // Newest first by ts, at most 20 distinct rows.
        return dao.queryBuilder().orderBy("ts", false).limit(20L).distinct().query();
    }

    public final int deleteByAddr(String addr) throws SQLException {
        // Builds a DELETE with searchAddr equal to addr and returns the rows removed, 0 when
        // nothing matched.
        DeleteBuilder<SearchRecord, Long> builder = dao.deleteBuilder();
        builder.where().eq("searchAddr", addr);
        PreparedDelete<SearchRecord> preparedDelete = builder.prepare();
        return dao.delete(preparedDelete);
    }


    public final int clearAll() throws SQLException {
        // Reads all rows before deleting them in one batch, so memory use grows with the table.
        List<SearchRecord> list = dao.queryForAll();
        return dao.delete(list);
    }

    public final SearchRecord findByAddr(String addr) throws SQLException {
        // First row with this address, or null when none exists.
        return dao.queryBuilder().where().eq("searchAddr", addr).queryForFirst();
    }

}
