/*
 * Deletes each URL chosen in the dialog from the history table on the IO thread, reporting every
 * deletion with a sync event.
 */
package com.velvotro.browser.history;

import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.vclibrary.bean.events.SyncDatabaseEvent;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HistoryRecordDao;

import org.greenrobot.eventbus.EventBus;

import java.sql.SQLException;

final class DeleteHistoryTask implements Runnable {
    final DeleteConfirmClickListener confirmListener;

    DeleteHistoryTask(DeleteConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public final void run() {
        if (!CollectionUtils.isEmpty(confirmListener.urls)) {
            for (int i = 0; i < confirmListener.urls.size(); i++) {
                String url = (String) confirmListener.urls.get(i);

                try {
                    // The DAO is looked up again for every URL; a failure on one URL is logged and
                    // the loop continues with the next.
                    HistoryRecordDao dao = HistoryRecordDao.getInstance(DatabaseHelper.getInstance(confirmListener.historyView.getContext()));
                    dao.deleteByAddr(url);

                    // Posted once per URL, and HistoryView reloads on type 1, so deleting three
                    // URLs schedules three reloads.
                    EventBus.getDefault().post(new SyncDatabaseEvent(1));
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
