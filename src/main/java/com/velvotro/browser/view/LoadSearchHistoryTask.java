/*
 * Reads the recent search records from the database and hands them to the frame's setListView.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.vclibrary.bean.db.SearchRecord;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SearchRecordDao;

import java.sql.SQLException;
import java.util.List;

final class LoadSearchHistoryTask implements Runnable {

    final SearchFrame frame;

    LoadSearchHistoryTask(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        List<SearchRecord> list;
        try {
            list = SearchRecordDao.getInstance(DatabaseHelper.getInstance(frame.getContext())).findRecent();
            frame.setListView(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
