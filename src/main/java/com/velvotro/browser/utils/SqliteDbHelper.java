/*
 * Wraps an SQLiteOpenHelper and opens its readable and writable databases lazily, on the first
 * query or execSql. Writes run under the shared lock. Queries do not take the lock. Errors are
 * caught, so callers get null from query and no signal at all from execSql.
 */
package com.velvotro.browser.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class SqliteDbHelper {
    private boolean dbOpened;
    private Object lock;
    private SQLiteOpenHelper helper;
    private SQLiteDatabase readableDb;
    private SQLiteDatabase writableDb;

    public SqliteDbHelper(SQLiteOpenHelper sQLiteOpenHelper) {
        dbOpened = false;
        lock = new Object();
        helper = sQLiteOpenHelper;
    }

    private void ensureDbOpened() {
        // dbOpened is read before taking the lock, so two threads can both open the databases. A
        // failed open leaves dbOpened false, and the next call tries again.
        if (!dbOpened) {
            synchronized (lock) {
                try {
                    readableDb = helper.getReadableDatabase();
                    writableDb = helper.getWritableDatabase();
                    dbOpened = true;
                } catch (Exception e) {
                    new StringBuilder("[ensureDbOpened] exception").append(e);
                    readableDb = null;
                    writableDb = null;
                    dbOpened = false;
                }
            }
        }
    }

    public final Cursor query(String str, String[] strArr) {
        ensureDbOpened();
        try {
            // If opening failed, readableDb is null. The resulting exception is caught here and
            // the method returns null.
            return readableDb.rawQuery(str, strArr);
        } catch (Exception e) {
            new StringBuilder("[query]").append(Log.getStackTraceString(e));
            return null;
        }
    }

    public final void execSql(String str) {
        // Holding lock serialises writes with each other and with opening, but not with query.
        synchronized (lock) {
            ensureDbOpened();
            try {
                writableDb.execSQL(str);
            } catch (Exception e) {
                new StringBuilder("[execSqlWrite]").append(Log.getStackTraceString(e));
            }
        }
    }
}
