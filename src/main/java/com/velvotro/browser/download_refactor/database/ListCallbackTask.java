/*
 * Reads every download through DownloadDao.getAll and delivers the list to a ListCallback, calling
 * it directly when isOnThread accepts the handler and otherwise posting a ListDeliveryTask.
 */
package com.velvotro.browser.download_refactor.database;

import android.os.Handler;

import com.velvotro.browser.download_refactor.DownloadItemInfo;

import java.util.ArrayList;

final class ListCallbackTask implements Runnable {
    final DownloadDao outer;
    final Handler handler;
    final DownloadDao.ListCallback listener;

    ListCallbackTask(DownloadDao dao, Handler handler, DownloadDao.ListCallback listener) {
        this.outer = dao;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The list is fetched on the thread running this task, before any hop to the handler, so
        // the callback sees what getAll returned at that moment.
        ArrayList<DownloadItemInfo> snapshot = outer.getAll();
        if (DownloadDao.isOnThread(handler)) {
            if (listener != null) {
                listener.onResult(snapshot);
            }
        } else {
            handler.post(new ListDeliveryTask(this, snapshot));
        }
    }

}
