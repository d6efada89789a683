package com.velvotro.browser.download_refactor;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import com.velvotro.browser.utils.FileUtils;

import java.io.File;

/**
 * Periodically trims finished downloads from the database so that at most
 * 1000 of them are kept, the oldest being deleted first.
 */
final class DownloadTrimmer {

    private static long maxTrimCount;

    /** Target size for the .db file */
    private static long maxDatabaseBytes = 200 * 1024 * 1024;

    /** Internal counter used to time database cleanup */
    private int trimCount = 0;
    private int operationCount = 0;

    // The thread that actually does the cleaning, such as it is.
    private Thread trimThread = null;
    final Context context;

    /** Keep the download cache dir for faster access */
    private final File cacheDir;

    /** Keep a cached copy of the files directory for faster access */
    private final File filesDir;

    /**
     * A trim pass starts as soon as the trimmer is created.
     */
    public DownloadTrimmer(Context context) {
        this.context = context;
        this.cacheDir = FileUtils.getDownloadCacheDir();
        this.filesDir = context.getFilesDir();
        startTrimThread();
    }

    /**
     * Every 250th recorded operation starts another pass, at counts 250, 500, 750 and so on.
     */
    final synchronized void recordOperation()
    {
        ++operationCount;
        if (0 == (operationCount % 250)) startTrimThread();
    }

    /**
     * Synchronized so that at most one trim thread runs. A new thread starts only if none exists
     * or the previous one has finished.
     */
    private synchronized void startTrimThread() {
        if (this.trimThread == null || !this.trimThread.isAlive()) {
            this.trimThread = new DownloadRunThread(this);
            this.trimThread.start();
        }
    }

    static void trimDatabase(DownloadTrimmer trimmer) {
        Cursor cursor = null;
        try {
            // Selects finished rows (status 200 and above) oldest first by lastmod, so the oldest
            // rows are the ones deleted.
            cursor = trimmer.context.getContentResolver().query(DownloadsContract.Downloads.CONTENT_URI,
                    new String[]{"_id"}, "status >= '200'", null, "lastmod");
            if (cursor == null) {
                Log.e("downloads", "null cursor in trimDatabase");
                return;
            }
            if (cursor.moveToFirst()) {
                // delete the oldest finished rows beyond the first 1000
                int numDelete = cursor.getCount() - 1000;
                int columnId = cursor.getColumnIndexOrThrow("_id");
                for (; numDelete > 0; numDelete--) {
                    Uri uri = ContentUris.withAppendedId(DownloadsContract.Downloads.CONTENT_URI,
                            cursor.getLong(columnId));
                    trimmer.context.getContentResolver().delete(uri, null, null);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (SQLiteException e) {
            Log.w("downloads", "trimDatabase failed with exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
