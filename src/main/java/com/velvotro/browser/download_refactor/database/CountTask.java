/*
 * Background job that calls DownloadDao.updateStatus for one id and index, then gives that id and
 * index to a StatusCallback, either directly or by posting an UpdateDeliveryTask to the handler.
 */
package com.velvotro.browser.download_refactor.database;

import android.os.Handler;

final class CountTask implements Runnable {
    final DownloadDao outer;
    final long id;
    final int index;
    final Handler handler;
    final DownloadDao.StatusCallback listener;

    CountTask(DownloadDao outer, long id, int index, Handler handler, DownloadDao.StatusCallback listener) {
        this.outer = outer;
        this.id = id;
        this.index = index;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean success = outer.updateStatus(id, index);
        // The callback runs inline when isOnThread accepts the handler; otherwise delivery moves
        // to that handler's thread.
        if (DownloadDao.isOnThread(handler)) {
            if (listener != null) {
                listener.onResult(id, index);
            }
        } else {
            handler.post(new UpdateDeliveryTask(this, success));
        }
    }
}
