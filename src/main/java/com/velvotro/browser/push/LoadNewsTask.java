/*
 * Queries all news on the thread that runs it and reports the outcome to the activity's handler as
 * a message. The message has code 1 with a non-empty list, code 0 with a null or empty list, and
 * code -1 with the SQLException when the query fails. NewsListHandler switches on these same
 * codes.
 */
package com.velvotro.browser.push;

import android.os.Message;

import com.velvotro.browser.vclibrary.bean.db.SystemNews;

import java.sql.SQLException;
import java.util.List;

final class LoadNewsTask implements Runnable {
    final SystemNewsListActivity activity;

    LoadNewsTask(SystemNewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            List<SystemNews> news = SystemNewsListActivity.queryAllNews();
            if (news != null && news.size() > 0) {
                Message m = activity.handler.obtainMessage(1);
                m.obj = news;
                m.sendToTarget();
            } else {
                Message m = activity.handler.obtainMessage(0);
                m.obj = news;
                m.sendToTarget();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Message m = activity.handler.obtainMessage(-1);
            m.obj = e;
            m.sendToTarget();
        }
    }
}
