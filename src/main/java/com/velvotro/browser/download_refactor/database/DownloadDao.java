/*
 * Persists browser downloads in a SQLite database with two tables: "downloads" holds one row per
 * download, and "request_headers" holds HTTP headers keyed by download_id. The class is a
 * singleton, and init must run before any query because it creates the database helper. Methods
 * that call checkOnDbThread throw unless they run on the looper thread of DownloadPolicy queue 1.
 * The async variants post task objects to that queue, which later call back into the synchronous
 * methods. Each synchronous method opens its own database handle and closes it in finally.
 * Failures are caught and turned into -1, false or a partial list.
 */
package com.velvotro.browser.download_refactor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.velvotro.browser.callback.BooleanCallback;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadStatusUtil;
import com.velvotro.browser.download_refactor.DownloadTask;
import com.velvotro.browser.download_refactor.NetworkChecker;
import com.velvotro.browser.download_refactor.util.DownloadPathUtils;
import com.velvotro.browser.download_refactor.util.DownloadPolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DownloadDao {
    /**
     * Selects rows whose status equals either of two bound values, so callers must pass exactly
     * two selection arguments.
     */
    static final String QUERY_BY_TWO_STATUS = String.format("SELECT * FROM '%s' where %s = ? or %s = ?", "downloads", "status", "status");
    /**
     * Takes one bound status value; getCompleted binds "200".
     */
    private static final String QUERY_BY_STATUS = String.format("SELECT * FROM '%s' where %s = ?", "downloads", "status");
    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile DownloadDao instance;
    /**
     * Stays null until init runs, so any query made before init fails inside its try block and
     * yields the method's failure result.
     */
    DownloadDatabaseHelper dbHelper;
    private NetworkChecker networkChecker;

    /**
     * Double-checked locking creates at most one instance, but the instance has no database helper
     * until init is called.
     */
    public static DownloadDao getInstance() {
        if (instance == null) {
            synchronized (DownloadDao.class) {
                if (instance == null) {
                    instance = new DownloadDao();
                }
            }
        }
        return instance;
    }

    /**
     * Each call replaces the helper and the network checker, so later queries use the most
     * recently supplied Context.
     */
    public final void init(Context context) {
        dbHelper = new DownloadDatabaseHelper(context);
        networkChecker = new NetworkChecker(context);
    }

    /**
     * Hands this DAO and the callback to a BooleanCallbackTask queued on DownloadPolicy queue 1,
     * the same queue checkOnDbThread requires.
     */
    public final void runAsync(BooleanCallback callback) {
        DownloadPolicy.post(1, new BooleanCallbackTask(this, callback));
    }

    /**
     * Without an explicit handler, the database queue's own handler is passed on as the delivery
     * handler.
     */
    public final void getAllAsync(ListCallback listener) {
        Handler handler = DownloadPolicy.getHandler(1);
        getAllAsync(listener, handler);
    }

    /**
     * The work always runs on queue 1; the handler argument only travels with the task to the
     * ListCallbackTask.
     */
    public final void getAllAsync(ListCallback listener, Handler handler) {
        DownloadPolicy.post(1, new ListCallbackTask(this, handler, listener));
    }

    /**
     * Reads every downloads row through readItemInfo. The thread check sits outside the try, so a
     * call from the wrong thread throws instead of returning an empty list. If reading fails
     * midway, the rows converted so far are returned.
     */
    public final ArrayList<DownloadItemInfo> getAll() {
        checkOnDbThread();
        ArrayList<DownloadItemInfo> list = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery("select * from downloads", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DownloadItemInfo item = readItemInfo(cursor);
                    list.add(item);
                }
            }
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
        return list;
    }

    /**
     * Returns only rows whose status is 200, using the one-argument status query. It performs no
     * thread check, and any error is dropped silently, leaving whatever was read so far.
     */
    public final ArrayList<DownloadItemInfo> getCompleted() {
        ArrayList<DownloadItemInfo> list = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery(QUERY_BY_STATUS, new String[]{"200"});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DownloadItemInfo item = readItemInfo(cursor);
                    list.add(item);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return list;
    }

    /**
     * Copies only a fixed set of keys into a fresh ContentValues and fills defaults for missing
     * ones. Keys outside that set never reach the downloads row, except "http_header_" entries,
     * which become request_headers rows. Returns the new row id, or -1 when the insert fails.
     */
    public final long insert(ContentValues values) {
        checkOnDbThread();
        SQLiteDatabase database = null;
        long rowId = -1L;
        try {
            database = dbHelper.getWritableDatabase();
            ContentValues insertValues = new ContentValues();
            copyString("uri", values, insertValues);
            copyString("entity", values, insertValues);
            copyString("file", values, insertValues);
            copyString("mimetype", values, insertValues);
            // A missing visibility becomes 1.
            Integer visibility = values.getAsInteger("visibility");
            if (visibility == null) {
                insertValues.put("visibility", 1);
            } else {
                insertValues.put("visibility", visibility);
            }
            copyInteger("control", values, insertValues);
            // When the caller gives no status, the new row gets 189.
            int status = 189;
            copyIntegerOrDefault("status", values, insertValues, status);
            copyIntegerOrDefault("viruscheck", values, insertValues, -1);
            long totalBytes = -1L;
            copyLongOrDefault("total_bytes", values, insertValues, totalBytes);
            long currentBytes = 0;
            copyLongOrDefault("current_bytes", values, insertValues, currentBytes);
            copyString("download_file", values, insertValues);
            copyIntegerOrDefault("continuing_state", values, insertValues, 0);
            // lastmod is always the current time, overwriting any lastmod the caller supplied.
            insertValues.put("lastmod", System.currentTimeMillis());
            copyString("notificationextras", values, insertValues);
            copyString("cookiedata", values, insertValues);
            copyString("useragent", values, insertValues);
            copyString("referer", values, insertValues);
            // An absent key stores false. A present key is copied only when ContentValues can
            // convert it to a Boolean; otherwise the column is left unset.
            if (values.containsKey("is_visible_in_downloads_ui")) {
                copyBoolean("is_visible_in_downloads_ui", values, insertValues);
            } else {
                insertValues.put("is_visible_in_downloads_ui", false);
            }
            copyInteger("allowed_network_types", values, insertValues);
            copyBoolean("allow_roaming", values, insertValues);
            copyBoolean("allow_metered", values, insertValues);
            rowId = database.insert("downloads", null, insertValues);
            // Headers are written only after the downloads row exists, because each header row
            // needs its id. If insertHeaders throws on a malformed header, rowId is already set,
            // so the downloads row stays and its id is still returned.
            if (rowId != -1L) {
                insertHeaders(database, rowId, values);
            }
        } catch (Exception e) {
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return rowId;
    }

    /**
     * Turns an in-memory DownloadItemInfo into a downloads row plus up to three header rows.
     * Unlike insert, it sets every column explicitly and performs no thread check. A null info
     * returns -1 without touching the database.
     */
    public final long insertItem(DownloadItemInfo info) {
        if (info == null) {
            return -1L;
        }
        long rowId = -1L;
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            int status = info.mStatus;
            // Status 5 is folded into 8, so both take the branch below that stores status 200,
            // control 0 and current_bytes equal to total_bytes. For example, mStatus 5 with
            // mTotalBytes 1000 and mCurrentBytes 300 stores current_bytes 1000. Any other status
            // stores status 194, control 1 and the real current byte count.
            if (5 == status) {
                status = 8;
            }
            values.put("uri", info.mUrl);
            values.put("method", 0);
            values.put("file", info.mFilePath);
            values.put("mimetype", info.mMediaType);
            values.put("viruscheck", -1);
            values.put("visibility", 1);
            values.put("control", status == 8 ? 0 : 1);
            values.put("status", status == 8 ? 200 : 194);
            values.put("numfailed", 0);
            // The finish date becomes lastmod; readItemInfo later reads this column back into both
            // mDate and mFinishDate.
            values.put("lastmod", info.mFinishDate);
            values.put("cookiedata", info.mCookie);
            values.put("useragent", info.mUserAgent);
            values.put("referer", info.mReferer);
            values.put("total_bytes", info.mTotalBytes);
            values.put("current_bytes", status == 8 ? info.mTotalBytes : info.mCurrentBytes);
            values.put("continuing_state", 0);
            values.put("allow_roaming", 1);
            values.put("allowed_network_types", -1);
            values.put("is_visible_in_downloads_ui", 1);
            values.put("bypass_recommended_size_limit", 0);
            values.put("deleted", 0);
            values.put("allow_metered", 1);
            values.put("allow_write", 0);
            rowId = database.insert("downloads", null, values);
            // A header row is added only for a non-empty user agent, cookie or referer. The cookie
            // row uses the lowercase name "cookie".
            if (rowId != -1L) {
                if (info.mUserAgent != null && info.mUserAgent.length() > 0) {
                    ContentValues uaValues = new ContentValues();
                    uaValues.put("download_id", rowId);
                    uaValues.put("header", "User-Agent");
                    uaValues.put("value", info.mUserAgent);
                    database.insert("request_headers", null, uaValues);
                }
                if (info.mCookie != null && info.mCookie.length() > 0) {
                    ContentValues cookieValues = new ContentValues();
                    cookieValues.put("download_id", rowId);
                    cookieValues.put("header", "cookie");
                    cookieValues.put("value", info.mCookie);
                    database.insert("request_headers", null, cookieValues);
                }
                if (info.mReferer != null && info.mReferer.length() > 0) {
                    ContentValues refererValues = new ContentValues();
                    refererValues.put("download_id", rowId);
                    refererValues.put("header", "Referer");
                    refererValues.put("value", info.mReferer);
                    database.insert("request_headers", null, refererValues);
                }
            }
        } catch (Exception e) {
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return rowId;
    }

    /**
     * Removes the download's header rows first, then the downloads row with the same id. Returns
     * the number of downloads rows removed. It returns -1 only if the database could not be opened
     * or the first delete threw.
     */
    public final long delete(long id) {
        checkOnDbThread();
        long count = -1L;
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            String where = String.valueOf(id);
            String[] whereArgs = {where};
            // The same one-element argument array binds the id for both deletes.
            count = database.delete("request_headers", "download_id=?", whereArgs);
            if (count != -1L) {
                count = database.delete("downloads", "_id=?", whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return count;
    }

    /**
     * Deletes every row with status 200, together with its header rows, while iterating over the
     * ids selected beforehand. It performs no thread check, and errors stop the loop silently,
     * leaving the remaining rows in place.
     */
    public final void clearCompleted() {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getWritableDatabase();
            String[] selectionArgs = null;
            cursor = database.rawQuery("select _id from downloads where status=200", selectionArgs);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id;
                    int index = cursor.getColumnIndex("_id");
                    id = cursor.getLong(index);
                    // A row whose _id reads as 0 is skipped and left in the table.
                    if (0L != id) {
                        String where = String.valueOf(id);
                        String[] whereArgs = {where};
                        database.delete("request_headers", "download_id=?", whereArgs);
                        database.delete("downloads", "_id=?", whereArgs);
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Fills the given task from one downloads row and its header rows, returning true only when
     * both reads finished. The id is a long concatenated into the SQL. If no row matches,
     * moveToFirst leaves the cursor before the first row, so the first getLong throws. That
     * exception is caught and the method returns false, leaving the task partly written.
     */
    public final boolean loadById(long id, DownloadTask loadTo) {
        checkOnDbThread();
        SQLiteDatabase database = null;
        Cursor topCursor = null;
        Cursor headerCursor = null;
        boolean success = false;
        try {
            database = dbHelper.getReadableDatabase();
            topCursor = database.rawQuery("select * from downloads where _id=" + id, null);
            if (topCursor != null) {
                topCursor.moveToFirst();
                long downloadId = getLong(topCursor, "_id");
                loadTo.id = downloadId;
                String uri = getStringOrNull(topCursor, "uri");
                loadTo.url = uri;
                String fileHint = getStringOrNull(topCursor, "file");
                loadTo.fileName = fileHint;
                String file = getStringOrNull(topCursor, "download_file");
                loadTo.filePath = file;
                String mimeType = getStringOrNull(topCursor, "mimetype");
                loadTo.mimeType = mimeType;
                // Several columns land in fields with other names: viruscheck fills retryCount,
                // cookiedata fills title, notificationextras fills description, scanned fills
                // errorCode, deleted fills maxRetries and continuing_state fills attempts.
                int controlState = getInteger(topCursor, "viruscheck");
                loadTo.retryCount = controlState;
                int visibility = getInteger(topCursor, "visibility");
                loadTo.visibility = visibility;
                int status = getInteger(topCursor, "status");
                loadTo.status = status;
                int numFailed = getInteger(topCursor, "numfailed");
                loadTo.failureCount = numFailed;
                int continueTime = getInteger(topCursor, "method");
                // The mask keeps the low 28 bits of the method column and clears the top four; for
                // example, 0x10000005 becomes 5.
                loadTo.retryAfter = continueTime & 268435455;
                long lastMod = getLong(topCursor, "lastmod");
                loadTo.lastModified = lastMod;
                String notificationExtras = getStringOrNull(topCursor, "notificationextras");
                loadTo.description = notificationExtras;
                String cookie = getStringOrNull(topCursor, "cookiedata");
                loadTo.title = cookie;
                String userAgent = getStringOrNull(topCursor, "useragent");
                loadTo.userAgent = userAgent;
                String referer = getStringOrNull(topCursor, "referer");
                loadTo.referer = referer;
                long totalBytes = getLong(topCursor, "total_bytes");
                loadTo.totalBytes = totalBytes;
                long currentBytes = getLong(topCursor, "current_bytes");
                loadTo.currentBytes = currentBytes;
                String etag = getStringOrNull(topCursor, "etag");
                loadTo.etag = etag;
                int curBytes = getInteger(topCursor, "scanned");
                loadTo.errorCode = curBytes;
                int total = getInteger(topCursor, "deleted");
                loadTo.maxRetries = total;
                int allowedNetwork = getInteger(topCursor, "allowed_network_types");
                // A stored 0 is replaced with 6 before being assigned.
                if (allowedNetwork == 0) {
                    allowedNetwork = 6;
                }
                loadTo.allowedNetworkTypes = allowedNetwork;
                // allow_roaming sets allowMetered, and the next check uses allow_metered to set
                // notificationVisible; any nonzero value counts as true.
                if (getInteger(topCursor, "allow_roaming") == 0) {
                    loadTo.allowMetered = false;
                } else {
                    loadTo.allowMetered = true;
                }
                if (getInteger(topCursor, "allow_metered") == 0) {
                    loadTo.notificationVisible = false;
                } else {
                    loadTo.notificationVisible = true;
                }
                int cancel = getInteger(topCursor, "bypass_recommended_size_limit");
                loadTo.bypassSizeLimit = cancel;
                int control = getInteger(topCursor, "control");
                loadTo.control = control;
                int continueStatus = getInteger(topCursor, "continuing_state");
                loadTo.attempts = continueStatus;
                headerCursor = database.rawQuery("select * from request_headers where download_id=" + id, null);
            }
            // Returning here still runs the finally block, so both cursors and the database are
            // closed.
            if (headerCursor == null) {
                return false;
            }
            headerCursor.moveToFirst();
            // readHeaders also appends Cookie and Referer entries taken from fields filled above,
            // so it must run after the main row has been copied.
            readHeaders(headerCursor, loadTo);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (topCursor != null) {
                topCursor.close();
            }
            if (headerCursor != null) {
                headerCursor.close();
            }
            if (database != null) {
                database.close();
            }
        }

        return success;
    }

    /**
     * Queues a CountTask on queue 1 carrying the id, the new status, the delivery handler and the
     * callback.
     */
    public final void updateStatusAsync(long id, int status, StatusCallback callback, Handler handler) {
        DownloadPolicy.post(1, new CountTask(this, id, status, handler, callback));
    }

    /**
     * Writes only the status column. It performs no thread check. update returns a row count, so
     * an id that matches nothing (0 rows) still yields true; only an exception yields false.
     */
    public final boolean updateStatus(long id, int state) {
        boolean success = false;
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            ContentValues statusValue = new ContentValues();
            statusValue.put("status", state);
            String where = String.valueOf(id);
            String[] whereArgs = {where};
            int result = database.update("downloads", statusValue, "_id=?", whereArgs);
            if (result != -1) {
                success = true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return success;
    }

    /**
     * Points the row's file column at the default download directory, keeping only the file name,
     * and empties download_file. For example, a file value of "/x/y/movie.mp4" becomes movie.mp4
     * under the directory returned by DownloadPathUtils.resolveDownloadDir(""). A null file column
     * makes new File throw, which is caught and returns false.
     */
    public final boolean clearFilePath(long id) {
        checkOnDbThread();
        boolean success = false;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getWritableDatabase();
            cursor = database.rawQuery("select * from downloads where _id=" + id, null);
            if (cursor != null) {
                cursor.moveToFirst();
                String filename = getStringOrNull(cursor, "file");
                String name = new File(filename).getName();
                String defaultPath = DownloadPathUtils.resolveDownloadDir("");
                Uri baseUri = Uri.fromFile(new File(defaultPath));
                Uri uri = Uri.withAppendedPath(baseUri, name);
                String newPath = uri.getPath();
                ContentValues values = new ContentValues();
                values.put("file", newPath);
                values.put("download_file", "");
                String where = String.valueOf(id);
                String[] whereArgs = {where};
                int result = database.update("downloads", values, "_id=?", whereArgs);
                success = result != -1L;
            }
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
        return success;
    }

    /**
     * Delivers the result through queue 1's own handler.
     */
    public final void updateAsync(long id, ContentValues values, UpdateCallback callback) {
        Handler handler = DownloadPolicy.getHandler(1);
        updateAsync(id, values, callback, handler);
    }

    /**
     * The UpdateTask runs on queue 1 and carries the handler so it can report through the
     * callback.
     */
    public final void updateAsync(long id, ContentValues values, UpdateCallback callback, Handler handler) {
        DownloadPolicy.post(1, new UpdateTask(this, id, values, handler, callback));
    }

    /**
     * Writes the caller's values unchanged, with no key filtering or defaults. Returns true unless
     * the update throws, even when no row matched the id.
     */
    public final boolean update(long id, ContentValues values) {
        checkOnDbThread();
        SQLiteDatabase database = null;
        boolean succsee = false;
        try {
            database = dbHelper.getWritableDatabase();
            String where = String.valueOf(id);
            String[] whereArgs = {where};
            int result = database.update("downloads", values, "_id=?", whereArgs);
            succsee = result != -1L;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }

        return succsee;
    }

    /**
     * Rebuilds the task's header list from scratch: first every stored request_headers row in
     * cursor order, then a Cookie entry from title and a Referer entry from referer when those are
     * non-null. A referer kept both as a header row and in the referer column therefore appears
     * twice.
     */
    private static void readHeaders(Cursor headerCursor, DownloadTask task) {
        task.headers.clear();
        int headerIndex = headerCursor.getColumnIndexOrThrow("header");
        int valueIndex = headerCursor.getColumnIndexOrThrow("value");
        headerCursor.moveToFirst();

        // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
        // runs and only the field-based headers are added.
        while (!headerCursor.isAfterLast()) {
            String header = headerCursor.getString(headerIndex);
            String value = headerCursor.getString(valueIndex);
            addHeader(task, header, value);
            headerCursor.moveToNext();
        }

        if (task.title != null) {
            addHeader(task, "Cookie", task.title);
        }

        if (task.referer != null) {
            addHeader(task, "Referer", task.referer);
        }

    }

    /**
     * Adds an untyped Pair, so the header list accepts whatever key and value it is given.
     */
    private static void addHeader(DownloadTask task, String key, String value) {
        Pair header = Pair.create(key, value);
        task.headers.add(header);
    }

    /**
     * Returns null for both a null and an empty column, so fields filled through this method never
     * hold an empty string. A missing column throws from getColumnIndexOrThrow.
     */
    private static String getStringOrNull(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndexOrThrow(columnName);
        String value = cursor.getString(columnIndex);
        if (TextUtils.isEmpty(value)) {
            value = null;
        }
        return value;
    }

    /**
     * Returns a boxed Integer; the callers assign it to int variables, unboxing it immediately.
     */
    private static Integer getInteger(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndexOrThrow(columnName);
        int value = cursor.getInt(columnIndex);
        return value;
    }

    private static Long getLong(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndexOrThrow(columnName);
        long value = cursor.getLong(columnIndex);
        return value;
    }

    /**
     * Turns every entry whose key starts with "http_header_" into one request_headers row. The
     * value is split at its first colon and both halves are trimmed, so "Host: example.com:8080"
     * stores header "Host" and value "example.com:8080". A value with no colon throws, stopping
     * the loop after the rows already inserted. A single ContentValues is reused: download_id is
     * set once, and header and value are overwritten on each pass.
     */
    private static void insertHeaders(SQLiteDatabase database, long id, ContentValues values) {
        String headerValue;
        ContentValues headerValues = new ContentValues();
        headerValues.put("download_id", id);
        Set s = values.valueSet();
        Iterator localIterator = s.iterator();
        while (localIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) localIterator.next();
            String key = (String) entry.getKey();
            if ((key.startsWith("http_header_"))) {
                headerValue = entry.getValue().toString();
                if (!headerValue.contains(":")) {
                    throw new IllegalArgumentException("Invalid HTTP header line: " + headerValue);
                }
                String[] parts = headerValue.split(":", 2);
                headerValues.put("header", parts[0].trim());
                headerValues.put("value", parts[1].trim());
                database.insert("request_headers", null, headerValues);
            }

        }

    }

    /**
     * Builds a list item from the current cursor row. Strings are read raw, so unlike
     * getStringOrNull they may be empty. The stored status goes through DownloadStatusUtil twice:
     * once for the item's status and once for its reason. The lastmod column is read twice, into
     * both mDate and mFinishDate.
     */
    private static DownloadItemInfo readItemInfo(Cursor cursor) {
        DownloadItemInfo info = new DownloadItemInfo();
        int idIndex = cursor.getColumnIndexOrThrow("_id");
        int urlIndex = cursor.getColumnIndexOrThrow("uri");
        int refererIndex = cursor.getColumnIndexOrThrow("referer");
        int mediaTypeIndex = cursor.getColumnIndexOrThrow("mimetype");
        int lastModifiedIndex = cursor.getColumnIndexOrThrow("lastmod");

        int virusIndex = cursor.getColumnIndexOrThrow("viruscheck");
        int statusIndex = cursor.getColumnIndexOrThrow("status");
        int fileIndex = cursor.getColumnIndexOrThrow("file");
        int currentIndex = cursor.getColumnIndexOrThrow("current_bytes");
        int totalIndex = cursor.getColumnIndexOrThrow("total_bytes");
        int cookieIndex = cursor.getColumnIndexOrThrow("cookiedata");
        int userAgetnIndex = cursor.getColumnIndexOrThrow("useragent");
        int finishDateIndex = cursor.getColumnIndexOrThrow("lastmod");

        long id = cursor.getLong(idIndex);
        info.mId = id;
        String url = cursor.getString(urlIndex);
        info.mUrl = url;
        String referer = cursor.getString(refererIndex);
        info.mReferer = referer;
        String mediaType = cursor.getString(mediaTypeIndex);
        info.mMediaType = mediaType;
        long dateMillis = cursor.getLong(lastModifiedIndex);
        info.mDate = new Date(dateMillis);
        int virusStatus = cursor.getInt(virusIndex);
        info.mVirusStatus = virusStatus;
        int status = cursor.getInt(statusIndex);
        info.mStatus = DownloadStatusUtil.classifyStatus(status);
        info.mReason = DownloadStatusUtil.mapStatusToError(status);
        String mediaPath = cursor.getString(fileIndex);
        info.mFilePath = mediaPath;
        long currentBytes = cursor.getLong(currentIndex);
        info.mCurrentBytes = currentBytes;
        long total = cursor.getLong(totalIndex);
        info.mTotalBytes = total;
        String cookie = cursor.getString(cookieIndex);
        info.mCookie = cookie;
        String userAgent = cursor.getString(userAgetnIndex);
        info.mUserAgent = userAgent;
        long finishDate = cursor.getLong(finishDateIndex);
        info.mFinishDate = finishDate;
        return info;

    }

    /**
     * True when the caller runs on the handler's own thread, so a result can be delivered there
     * directly instead of being posted.
     */
    static boolean isOnThread(Handler handler) {
        return handler.getLooper() == Looper.myLooper();
    }

    /**
     * Queues arbitrary work on queue 1, the thread that checkOnDbThread accepts.
     */
    public static void runOnDbThread(Runnable runnable) {
        DownloadPolicy.post(1, runnable);
    }

    // Database access must happen on the looper thread of handler 1
    private static void checkOnDbThread() {
        // Compares thread ids rather than loopers. The RuntimeException carries no message, and
        // every caller invokes this before its try block, so the exception reaches the caller.
        Handler handler = DownloadPolicy.getHandler(1);
        long threadId = handler.getLooper().getThread().getId();
        long currentId = Thread.currentThread().getId();
        if (threadId != currentId) {
            throw new RuntimeException();
        }

    }

    /**
     * Copies the key only when ContentValues can return it as an Integer; otherwise the key stays
     * absent from the target.
     */
    private static final void copyInteger(String key, ContentValues from, ContentValues to) {
        Integer localInteger = from.getAsInteger(key);
        if (localInteger != null) {
            to.put(key, localInteger);
        }

    }

    /**
     * The default fills in only when the copy added nothing, so a missing "status" key becomes 189
     * in insert while a supplied value is kept.
     */
    private static final void copyIntegerOrDefault(String key, ContentValues from, ContentValues to, Integer defaultValue) {
        copyInteger(key, from, to);
        if (!to.containsKey(key)) {
            to.put(key, defaultValue);
        }

    }

    /**
     * Works like copyIntegerOrDefault for longs; in insert, a missing total_bytes becomes -1 and a
     * missing current_bytes becomes 0.
     */
    private static final void copyLongOrDefault(String key, ContentValues from, ContentValues to, Long defaultValue) {
        Long localLong = from.getAsLong(key);
        if (localLong != null) {
            to.put(key, localLong);
        }
        if (!to.containsKey(key)) {
            to.put(key, defaultValue);
        }

    }

    /**
     * Leaves the key unset when the source value is missing or not convertible to a Boolean.
     */
    private static final void copyBoolean(String key, ContentValues from, ContentValues to) {
        Boolean localBoolean = from.getAsBoolean(key);
        if (localBoolean != null) {
            to.put(key, localBoolean);
        }

    }

    /**
     * The source's getAsString decides the text; a null result leaves the key unset.
     */
    private static final void copyString(String key, ContentValues from, ContentValues to) {
        String value = from.getAsString(key);
        if (value != null) {
            to.put(key, value);
        }
    }

    /**
     * Always delivers through queue 1's handler; unlike the other async calls, there is no
     * overload that takes a handler.
     */
    public final void insertAsync(ContentValues values, IdCallback callback) {
        Handler handler = DownloadPolicy.getHandler(1);
        DownloadPolicy.post(1, new InsertTask(this, values, handler, callback));
    }

    /**
     * Receives the rows read by getAll through ListCallbackTask.
     */
    public interface ListCallback {
        void onResult(ArrayList<DownloadItemInfo> listener);
    }

    /**
     * Receives a long result from an UpdateTask.
     */
    public interface UpdateCallback {
        void onResult(long succsee);
    }

    /**
     * Receives a long result together with the status value that was requested.
     */
    public interface StatusCallback {
        void onResult(long success, int state);
    }

    /**
     * Receives the row id from an InsertTask.
     */
    public interface IdCallback {
        void onResult(long id);
    }

}
