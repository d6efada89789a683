/*
 * A Runnable that CountLoader posts to the IO thread; it reads the unread count from SystemNewsDao
 * and passes it on.
 */
package com.velvotro.browser.push.data;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.push.PushManager;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SystemNewsDao;

import java.sql.SQLException;

/**
 * Reads the number of unread news rows; a failed read reports nothing.
 */
final class UnreadCountTask implements Runnable {

    final PushManager.UnreadCountCallback callback;

    UnreadCountTask(PushManager.UnreadCountCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // The callback runs on this worker thread, so a callback that touches views must move
            // to the main thread itself.
            callback.onUnreadCountChanged(SystemNewsDao.getInstance(DatabaseHelper.getInstance(JuziApp.getAppContext())).countUnread());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
