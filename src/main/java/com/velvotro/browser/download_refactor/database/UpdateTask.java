/*
 * Applies ContentValues to one download id through DownloadDao.update, then reports the id to an
 * UpdateCallback, inline when isOnThread accepts the handler and otherwise through an
 * UpdateResultTask posted there.
 */
package com.velvotro.browser.download_refactor.database;

import android.content.ContentValues;
import android.os.Handler;

final class UpdateTask implements Runnable {
    final DownloadDao outer;
    final long id;
    final ContentValues values;
    /**
     * Handler whose thread receives the callback when this task runs on some other thread.
     */
    final Handler handler;
    final DownloadDao.UpdateCallback listener;

    UpdateTask(DownloadDao dao, long id, ContentValues values, Handler handler, DownloadDao.UpdateCallback listener) {
        this.outer = dao;
        this.id = id;
        this.values = values;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean updated = outer.update(id, values);
        if (DownloadDao.isOnThread(handler)) {
            if (listener != null) {
                listener.onResult(id);
            }
        } else {
            handler.post(new UpdateResultTask(this, updated));
        }
    }
}
