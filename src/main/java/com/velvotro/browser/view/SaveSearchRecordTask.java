/*
 * Stores a search address with its type and the current time, keeping one record per address. A
 * repeated address has its old record removed before the new one is inserted.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.vclibrary.bean.db.SearchRecord;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SearchRecordDao;

import java.sql.SQLException;
import java.util.Date;

final class SaveSearchRecordTask implements Runnable {

    final SearchFrame frame;
    final String searchAddr;
    final int searchType;

    SaveSearchRecordTask(SearchFrame frame, String searchAddr, int searchType) {
        this.frame = frame;
        this.searchAddr = searchAddr;
        this.searchType = searchType;
    }

    @Override
    public final void run() {
        try {
            // A null from findByAddr means the address has never been saved, so a plain insert is
            // enough.
            if (SearchRecordDao.getInstance(DatabaseHelper.getInstance(frame.getContext())).findByAddr(searchAddr) == null) {
                SearchRecordDao.getInstance(DatabaseHelper.getInstance(frame.getContext())).insert(new SearchRecord(searchAddr, searchType, new Date()));
            } else {
                // Example: searching the same address twice leaves one record, now carrying the
                // second search's date and type.
                SearchRecordDao.getInstance(DatabaseHelper.getInstance(frame.getContext())).deleteByAddr(searchAddr);
                SearchRecordDao.getInstance(DatabaseHelper.getInstance(frame.getContext())).insert(new SearchRecord(searchAddr, searchType, new Date()));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
