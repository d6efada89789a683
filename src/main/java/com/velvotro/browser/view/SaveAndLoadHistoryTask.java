/*
 * Deletes the search record whose address is in frame.engineUrl, which SearchItemLongClickListener
 * fills with the long-pressed record's address, then reloads the recent records into the frame's
 * list.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.vclibrary.bean.db.SearchRecord;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SearchRecordDao;

import java.sql.SQLException;
import java.util.List;

final class SaveAndLoadHistoryTask implements Runnable {

    final SearchFrame frame;

    SaveAndLoadHistoryTask(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        List<SearchRecord> list;
        try {
            SearchRecordDao.getInstance(DatabaseHelper.getInstance(frame.getContext())).deleteByAddr(frame.engineUrl);
            // The reload comes after the delete, so the removed address is absent from the new
            // list.
            list = SearchRecordDao.getInstance(DatabaseHelper.getInstance(frame.getContext())).findRecent();
            frame.setListView(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
