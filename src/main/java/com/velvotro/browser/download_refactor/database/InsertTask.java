/*
 * Inserts one ContentValues row through DownloadDao.insert and reports the returned id to an
 * IdCallback, either inline or through an IdDeliveryTask posted to the handler.
 */
package com.velvotro.browser.download_refactor.database;

import android.content.ContentValues;
import android.os.Handler;

final class InsertTask implements Runnable {
    final DownloadDao outer;
    final ContentValues values;
    final Handler handler;
    final DownloadDao.IdCallback listener;

    InsertTask(DownloadDao dao, ContentValues values, Handler handler, DownloadDao.IdCallback listener) {
        this.outer = dao;
        this.values = values;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void run() {
        long id = outer.insert(values);
        // A null listener skips delivery here, and the posted IdDeliveryTask makes the same null
        // check on the handler's thread.
        if (DownloadDao.isOnThread(handler)) {
            if (listener != null) {
                listener.onResult(id);
            }
        } else {
            handler.post(new IdDeliveryTask(this, id));
        }
    }
}
