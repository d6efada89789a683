/*
 * Clears the stored browsing history when run. It deletes every record through HistoryRecordDao,
 * then posts a SyncDatabaseEvent built with 1 on the default EventBus, then clears the history
 * records held by SiteListManager.
 */
package com.velvotro.browser.history;

import java.sql.SQLException;

final class ClearHistoryTask implements Runnable {
    final ClearHistoryClickListener owner;

    ClearHistoryTask(final ClearHistoryClickListener _owner) {
        owner = _owner;
    }

    @Override
    public final void run() {
        try {
            com.velvotro.browser.vclibrary.dao.HistoryRecordDao.getInstance(com.velvotro.browser.vclibrary.dao.DatabaseHelper.getInstance(owner.historyView.getContext())).clearAll();
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.velvotro.browser.vclibrary.bean.events.SyncDatabaseEvent(1));
            com.velvotro.browser.homepage.sitelist.SiteListManager.getInstance().clearHistoryRecords();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
