package com.velvotro.browser.push;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.SystemNewsDao;

import java.sql.SQLException;

/**
 * Deletes every selected item from the database and from both adapter lists, on the main thread
 * (the list view reads those lists). It does not call
 * notifyDataSetChanged itself.
 */
final class DeleteSelectedTask implements Runnable {
    final SystemNewsAdapter adapter;
    final SystemNewsAdapter.DeleteCallback callback;

    DeleteSelectedTask(SystemNewsAdapter adapter, SystemNewsAdapter.DeleteCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The loop runs backwards so a removal never shifts an index still to be visited. For
        // example, with items 1 and 3 selected, removing 3 first leaves index 1 in place.
        boolean failed = false;
        for (int i = adapter.selected.size() - 1; i >= 0; i--) {
            if (SystemNewsAdapter.isTrue(adapter.selected.get(i))) {
                try {
                    DatabaseHelper helper = DatabaseHelper.getInstance(JuziApp.getAppContext());
                    SystemNewsDao dao = SystemNewsDao.getInstance(helper);
                    // An item leaves the lists only after its database delete returns, so a failed
                    // delete keeps the row.
                    dao.delete(adapter.news.get(i)); //删除
                    adapter.news.remove(i);
                    adapter.selected.remove(i);
                } catch (SQLException e) {
                    e.printStackTrace();
                    failed = true;
                }
            }
        }
        if (failed) {
            callback.onFailure();
        } else {
            callback.onSuccess();
        }
    }
}
