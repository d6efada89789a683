/*
 * Owns the SQLite file download_db at version 2. A new database gets the downloads and
 * request_headers tables from createTables. An upgrade from version 1 also builds them, then
 * copies each row of the legacy table_download_info into downloads and adds request_headers rows
 * for its user agent, cookies and referer. It then drops the legacy table and posts a
 * DownloadInfoSaver with the migrated items to the IO thread. checkTableExist, fillNullColumns and
 * addColumn are shared helpers for these steps.
 */
package com.velvotro.browser.download_refactor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.manager.ThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Creates and updated the sqlite3 database used to store information about downloads.
 */
public final class DownloadDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_FILENAME = "download_db";
    /**
     * onUpgrade handles only an old version of 1, so raising this number needs a matching upgrade
     * branch.
     */
    private static final int DB_VERSION = 2;

    public DownloadDatabaseHelper(Context context) {
        super(context, DB_FILENAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * The tables use CREATE IF NOT EXISTS but the later ALTER TABLE steps do not. This therefore
     * expects a downloads table that lacks the added columns; on a duplicate column, execSQL
     * throws SQLException.
     */
    private static void createTables(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS downloads(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "uri TEXT, " +
                    "method INTEGER, " +
                    "entity TEXT, " +
                    "file TEXT, " +
                    "otaupdate BOOLEAN, " +
                    "download_file TEXT, " +
                    "mimetype TEXT, " +
                    "no_system BOOLEAN, " +
                    "viruscheck INTEGER, " +
                    "visibility INTEGER, " +
                    "control INTEGER, " +
                    "status INTEGER, " +
                    "numfailed INTEGER, " +
                    "lastmod BIGINT, " +
                    "notificationextras TEXT, " +
                    "cookiedata TEXT, " +
                    "useragent TEXT, " +
                    "referer TEXT, " +
                    "total_bytes INTEGER, " +
                    "current_bytes INTEGER, " +
                    "continuing_state INTEGER, " +
                    "etag TEXT, " +
                    "scanned BOOLEAN);");
        } catch (SQLException ex) {
            // Logs and rethrows so the failure reaches SQLiteOpenHelper and the open fails instead
            // of continuing without a downloads table.
            Log.e("downloads", "couldn't create table in downloads database");
            throw ex;
        }
        // Holds one row per header, linked to downloads by download_id; the upgrade path fills it
        // from legacy cookies, user agent and referer.
        db.execSQL("CREATE TABLE IF NOT EXISTS request_headers(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "download_id INTEGER NOT NULL," +
                "header TEXT NOT NULL," +
                "value TEXT NOT NULL" +
                ");");
        // These columns are appended after creation; NOT NULL with a default is what lets SQLite
        // add them to a table that may already hold rows.
        addColumn(db, "downloads", "allow_roaming", "INTEGER NOT NULL DEFAULT 0");
        addColumn(db, "downloads", "allowed_network_types", "INTEGER NOT NULL DEFAULT 0");
        addColumn(db, "downloads", "is_visible_in_downloads_ui", "INTEGER NOT NULL DEFAULT 1");
        addColumn(db, "downloads", "bypass_recommended_size_limit", "INTEGER NOT NULL DEFAULT 0");
        ContentValues values = new ContentValues();
        // Sets current_bytes to 0 in rows where it is null, then total_bytes to -1 where it is
        // null. fillNullColumns clears values after each update, so the last two calls get an
        // empty set and do nothing.
        values.put("current_bytes", Integer.valueOf(0));
        fillNullColumns(db, values);
        values.put("total_bytes", Integer.valueOf(-1));
        fillNullColumns(db, values);
        fillNullColumns(db, values);
        fillNullColumns(db, values);
        addColumn(db, "downloads", "deleted", "INTEGER NOT NULL DEFAULT 0");
        addColumn(db, "downloads", "errorMsg", "TEXT");
        addColumn(db, "downloads", "allow_metered", "INTEGER NOT NULL DEFAULT 1");
        addColumn(db, "downloads", "allow_write", "BOOLEAN NOT NULL DEFAULT 0");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Only an upgrade from version 1 migrates; any other old version leaves the database as it
        // is.
        if (oldV == 1) {
            // Without a legacy table there is nothing to copy, so only the new tables are made.
            if (!checkTableExist(db, "table_download_info")) {
                createTables(db);
                return;
            }
            Cursor cursor = null;

            try {
                // The new tables must exist before rows are inserted into them below.
                createTables(db);

                cursor = db.query("table_download_info", new String[]{"pageUrl",
                                "fileName",
                                "createDate",
                                "destination",
                                "status",
                                "currentBytes",
                                "url",
                                "contentDisposition",
                                "cookies",
                                "userAgent",
                                "contentLength",
                                "mimetype",
                                "finishDate"}
                        , null, null, null, null, null);
                java.util.List<DownloadItemInfo> list = new ArrayList<DownloadItemInfo>();

                // The cursor starts before the first row, so moveToNext visits every row once.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String pageUrl = cursor.getString(cursor.getColumnIndex("pageUrl"));
                        String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
                        long creatData = cursor.getLong(cursor.getColumnIndex("createDate"));
                        String destination = cursor.getString(cursor.getColumnIndex("destination"));
                        int status = cursor.getInt(cursor.getColumnIndex("status"));
                        // old table marks finished downloads with 5
                        if (5 == status) {
                            status = 8;
                        }
                        long currentBytes = cursor.getLong(cursor.getColumnIndex("currentBytes"));
                        String url = cursor.getString(cursor.getColumnIndex("url"));
                        String contentDisposition = cursor.getString(cursor.getColumnIndex("contentDisposition"));
                        String cookies = cursor.getString(cursor.getColumnIndex("cookies"));
                        String userAgent = cursor.getString(cursor.getColumnIndex("userAgent"));
                        long totalBytes = cursor.getLong(cursor.getColumnIndex("contentLength"));
                        String mimetype = cursor.getString(cursor.getColumnIndex("mimetype"));
                        long finishDate = cursor.getLong(cursor.getColumnIndex("finishDate"));

                        // Each migrated row is also kept as a DownloadItemInfo for
                        // DownloadInfoSaver to write out after the upgrade.
                        DownloadItemInfo item = new DownloadItemInfo();
                        item.mUrl = url;
                        item.mReferer = pageUrl;
                        item.mMediaType = mimetype;
                        item.mStatus = status;
                        item.mFilePath = destination;
                        item.mCurrentBytes = currentBytes;
                        item.mTotalBytes = totalBytes;
                        item.mCookie = cookies;
                        item.mUserAgent = userAgent;
                        item.mFinishDate = finishDate;
                        list.add(item);

                        ContentValues insertValues = new ContentValues();
                        insertValues.put("uri", url);
                        insertValues.put("method", 0);
                        insertValues.put("file", destination);
                        insertValues.put("mimetype", mimetype);
                        insertValues.put("viruscheck", -1);
                        insertValues.put("visibility", 1);
                        // A finished legacy row becomes status 200 with control 0; any other
                        // becomes 194 with control 1, the same pair DownloadRequest writes when
                        // auto start is off. Example: legacy status 5 becomes 8 above, and so 200
                        // here.
                        insertValues.put("control", status == 8 ? 0 : 1);
                        insertValues.put("status", status == 8 ? 200 : 194);
                        insertValues.put("numfailed", 0);
                        // lastmod takes the legacy finish date, so anything sorting by lastmod
                        // orders migrated rows by when they finished.
                        insertValues.put("lastmod", finishDate);
                        insertValues.put("cookiedata", cookies);
                        insertValues.put("useragent", userAgent);
                        insertValues.put("referer", pageUrl);
                        insertValues.put("total_bytes", totalBytes);
                        insertValues.put("current_bytes", currentBytes);
                        insertValues.put("continuing_state", 0);
                        insertValues.put("allow_roaming", 1);
                        insertValues.put("allowed_network_types", -1);
                        insertValues.put("is_visible_in_downloads_ui", 1);
                        insertValues.put("bypass_recommended_size_limit", 0);
                        insertValues.put("deleted", 0);
                        insertValues.put("allow_metered", 1);
                        insertValues.put("allow_write", 0);
                        // SQLiteDatabase.insert returns the new row id, or -1 on failure; that id
                        // links the header rows below.
                        long downloadId = db.insert("downloads", null, insertValues);
                        // Header rows are added only for non-empty values, under the names
                        // User-Agent, cookie and Referer.
                        if (null != userAgent && userAgent.length() > 0) {
                            insertValues = new ContentValues();
                            insertValues.put("download_id", downloadId);
                            insertValues.put("header", "User-Agent");
                            insertValues.put("value", userAgent);
                            db.insert("request_headers", null, insertValues);
                        }

                        if (null != cookies && cookies.length() > 0) {
                            insertValues = new ContentValues();
                            insertValues.put("download_id", downloadId);
                            insertValues.put("header", "cookie");
                            insertValues.put("value", cookies);
                            db.insert("request_headers", null, insertValues);
                        }

                        if (null != pageUrl && pageUrl.length() > 0) {
                            insertValues = new ContentValues();
                            insertValues.put("download_id", downloadId);
                            insertValues.put("header", "Referer");
                            insertValues.put("value", pageUrl);
                            db.insert("request_headers", null, insertValues);
                        }
                    }
                }

                //删除
                db.execSQL("DROP TABLE IF EXISTS " + "table_download_info");
                // The legacy table is dropped before the saver is posted; the saver runs later on
                // the IO thread, outside this upgrade call, with the same list.
                ThreadManager.postIo(new DownloadInfoSaver(this, list));
            } catch (Exception e) {

            } finally {
                // Closes the cursor whether or not an exception was caught.
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Counts rows in sqlite_master for a table of that name; any exception is logged and treated
     * as absent. The name is formatted straight into the SQL, so it must be a plain table name.
     */
    private static boolean checkTableExist(SQLiteDatabase db, String tableName) {
        String sql = String.format("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='%s' ", tableName);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            return cursor.moveToNext() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            Log.v("SQL", e.toString());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The empty body replaces SQLiteOpenHelper's default, which throws on downgrade, so opening
     * with an older version keeps the current schema.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldV, int newV) {
    }

    /**
     * Uses only the first key in values. Example: {current_bytes=0} runs UPDATE downloads SET
     * current_bytes = 0 WHERE current_bytes is null. values is cleared afterwards so the caller
     * can put the next key; an empty set does nothing.
     */
    private static void fillNullColumns(SQLiteDatabase db, ContentValues values) {
        Iterator iterator = values.valueSet().iterator();
        if (iterator.hasNext()) {
            db.update("downloads", values, ((Map.Entry) iterator.next()).getKey() + " is null", null);
            values.clear();
        }
    }

    /**
     * SQLite's ALTER TABLE ADD COLUMN has no IF NOT EXISTS form, so this throws SQLException if
     * the column already exists.
     */
    private static void addColumn(SQLiteDatabase db, String dbTable, String columnName, String columnDefinition) {
        db.execSQL("ALTER TABLE " + dbTable + " ADD COLUMN " + columnName + " " + columnDefinition);
    }

}
