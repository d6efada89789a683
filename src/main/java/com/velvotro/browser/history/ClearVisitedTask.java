/*
 * IO-thread job posted after a confirmed delete when every entry was selected; it deletes all
 * search records and then clears SiteListManager's history records.
 */
package com.velvotro.browser.history;

import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SearchRecordDao;

import java.sql.SQLException;

final class ClearVisitedTask implements Runnable {
    final DeleteConfirmClickListener confirmListener;

    ClearVisitedTask(DeleteConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public final void run() {
        try {
            SearchRecordDao dao = SearchRecordDao.getInstance(DatabaseHelper.getInstance(confirmListener.historyView.getContext()));
            dao.clearAll();
            SiteListManager.getInstance().clearHistoryRecords();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
