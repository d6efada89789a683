/*
 * Marks every unselected item as read, walking the parallel selected and news lists from the end
 * and writing only items that are not read yet. It runs on the thread it is posted to
 * (markUnselectedAsRead uses the IO handler), and the callback is called on that same thread. The
 * first SQLException stops the loop and reports failure, and items already updated stay updated in
 * the database.
 */
package com.velvotro.browser.push;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.vclibrary.bean.db.SystemNews;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SystemNewsDao;

import java.sql.SQLException;

final class MarkUnselectedReadTask implements Runnable {
    final SystemNewsAdapter adapter;
    final SystemNewsAdapter.DeleteCallback callback;

    MarkUnselectedReadTask(SystemNewsAdapter adapter, SystemNewsAdapter.DeleteCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        for (int i = adapter.selected.size() - 1; i >= 0; i--) {
            if (!SystemNewsAdapter.isTrue(adapter.selected.get(i))) {
                try {
                    SystemNews n = adapter.news.get(i);
                    if (!n.isRead()) {
                        n.setRead(true);
                        DatabaseHelper helper = DatabaseHelper.getInstance(JuziApp.getAppContext());
                        SystemNewsDao dao = SystemNewsDao.getInstance(helper);
                        dao.update(n); //更新
                    }
                    // This branch runs only when isTrue is false, so the line stores false and
                    // turns a null entry into false.
                    adapter.selected.set(i, SystemNewsAdapter.isTrue(adapter.selected.get(i)));
                } catch (SQLException e) {
                    e.printStackTrace();
                    callback.onFailure();
                    return;
                }
            }
        }
        callback.onSuccess();
    }
}
