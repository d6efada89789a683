package com.velvotro.browser.download_refactor.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvotro.browser.callback.BooleanCallback;

/**
 * Runs on the database thread: tells the callback whether any download is still unfinished
 * (waiting, status 190, or running, status 192), so the download service can be started for it.
 */
final class BooleanCallbackTask implements Runnable {
    final DownloadDao dao;
    final BooleanCallback callback;

    BooleanCallbackTask(DownloadDao dao, BooleanCallback callback) {
        this.dao = dao;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean found = false;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dao.dbHelper.getReadableDatabase();
            cursor = database.rawQuery(DownloadDao.QUERY_BY_TWO_STATUS, new String[]{"190", "192"});
            found = cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        if (callback != null) {
            callback.onResult(found);
        }
    }
}
