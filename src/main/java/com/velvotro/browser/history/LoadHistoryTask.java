/*
 * IO-thread job that reads recent history rows, copies each into a HistoryEntry and posts the
 * finished list to the main handler in an UpdateHistoryTask.
 */
package com.velvotro.browser.history;

import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.bean.db.HistoryRecord;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HistoryRecordDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

final class LoadHistoryTask implements Runnable {
    final HistoryView view;

    LoadHistoryTask(HistoryView historyView) {
        this.view = historyView;
    }

    @Override
    public final void run() {
        try {
            HistoryRecordDao dao = HistoryRecordDao.getInstance(DatabaseHelper.getInstance(view.getContext()));
            List<HistoryRecord> cursor = dao.findRecent();
            // A null or empty result still gives an empty list, which is posted like a full one.
            List entries = new ArrayList();

            if (!CollectionUtils.isEmpty(cursor)) {
                for (int i = 0; i < cursor.size(); i++) {
                    // Fields are copied one to one; selected stays false, so each reload drops any
                    // checkbox state.
                    HistoryEntry entry = new HistoryEntry();
                    HistoryRecord record = cursor.get(i);

                    entry.id = record.getId();
                    entry.count = record.getCount();
                    entry.source = record.getSource();
                    entry.timestamp = record.getTs();
                    entry.title = record.getHistoryTitle();
                    entry.url = record.getHistoryAddr();

                    entries.add(entry);
                }
            }

            ThreadManager.getMainHandler().post(new UpdateHistoryTask(this, entries));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
