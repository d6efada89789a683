/*
 * Wraps OrmLite data access for HistoryRecord rows as one shared instance. Lookups and deletes
 * match the historyAddr column exactly, and list queries sort by the ts or count columns. The
 * helper passed to getInstance is used only on the first call.
 */
package com.velvotro.browser.vclibrary.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.velvotro.browser.vclibrary.bean.db.HistoryRecord;

import java.sql.SQLException;
import java.util.List;

public class HistoryRecordDao {

    private static volatile HistoryRecordDao instance;

    private Dao<HistoryRecord, Long> dao;

    private HistoryRecordDao(DatabaseHelper helper) throws SQLException {
        dao = helper.getDao(HistoryRecord.class);
    }

    public static HistoryRecordDao getInstance(DatabaseHelper helper) throws SQLException {
        if (instance == null) {
            synchronized (HistoryRecordDao.class) {
                if (instance == null) {
                    instance = new HistoryRecordDao(helper);
                }
            }
        }
        return instance;
    }

    public final HistoryRecord insert(HistoryRecord obj) throws SQLException {
        // OrmLite creates the row only when no row with the same id exists; otherwise it returns
        // the stored row.
        return dao.createIfNotExists(obj);
    }

    public final int clearAll() throws SQLException {
        // Loads every row into memory and then deletes them as one batch; returns the number
        // deleted, 0 on an empty table.
        List<HistoryRecord> list = dao.queryForAll();
        return dao.delete(list);
    }

    public final HistoryRecord findByAddr(String addr) throws SQLException {
        List<HistoryRecord> list = dao.queryForEq("historyAddr", addr);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public final List<HistoryRecord> findRecent() throws SQLException {
        // Newest first by ts, at most 2000 distinct rows.
        return dao.queryBuilder().orderBy("ts", false).limit(2000L).distinct().query();
    }

    public final List<HistoryRecord> findLatest() throws SQLException {
        // Newest first by ts, at most 100 distinct rows.
        return dao.queryBuilder().orderBy("ts", false).limit(100L).distinct().query();
    }

    public final int update(HistoryRecord record) throws SQLException {
        return dao.update(record);
    }

    public final List<HistoryRecord> findMostVisited() throws SQLException {
        // Keeps rows whose count is at least 5, highest first, at most five. Example: counts 9, 7,
        // 5, 3 give 9, 7, 5.
        return dao.queryBuilder().orderBy("count", false).limit(5L).where().ge("count", 5).query();
    }

    public final int deleteByAddr(String addr) throws SQLException {
        DeleteBuilder<HistoryRecord, Long> builder = dao.deleteBuilder();
        builder.where().eq("historyAddr", addr);
        PreparedDelete<HistoryRecord> preparedDelete = builder.prepare();
        return dao.delete(preparedDelete);
    }

}
