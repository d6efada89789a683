/*
 * Records a visit to url in the history database. An existing record with the same address has its
 * count raised by one and its time set to now. Otherwise a new record is inserted with count 0,
 * the given source and the client's current page title. After either write, a SyncDatabaseEvent(1)
 * is posted on the default EventBus.
 */
package com.velvotro.browser.impl;

import com.velvotro.browser.vclibrary.bean.db.HistoryRecord;
import com.velvotro.browser.vclibrary.bean.events.SyncDatabaseEvent;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.HistoryRecordDao;

import org.greenrobot.eventbus.EventBus;

import java.sql.SQLException;
import java.util.Date;

/**
 * 保存浏览记录
 */

final class SaveHistoryRunnable implements Runnable {
    final WebViewClientImpl webViewClient;
    final int source;
    final String url;

    SaveHistoryRunnable(WebViewClientImpl webViewClient, int source, String url) {
        this.webViewClient = webViewClient;
        this.source = source;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            HistoryRecord history = new HistoryRecord();
            history.setCount(0);
            history.setSource(source);
            history.setHistoryTitle(webViewClient.pageTitle);
            history.setHistoryAddr(url);
            history.setTs(new Date());

            HistoryRecordDao dao = HistoryRecordDao.getInstance(DatabaseHelper.getInstance(webViewClient.activity));
            // The lookup is by address only, so a revisit keeps the old record's title and source.
            HistoryRecord oldRecord = dao.findByAddr(history.getHistoryAddr());
            if (null != oldRecord) {
                oldRecord.setCount(oldRecord.getCount() + 1);
                oldRecord.setTs(new Date());
                dao.update(oldRecord);
            } else {
                dao.insert(history);
            }
            EventBus.getDefault().post(new SyncDatabaseEvent(1));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
