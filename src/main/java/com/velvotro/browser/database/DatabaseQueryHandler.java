/*
 * Issues asynchronous media-store queries, inserts and updates through AsyncQueryHandler, and
 * subclasses receive the results in its completion callbacks. Each load method picks a content
 * URI, projection and selection for one file category and sorts newest first. Every query uses
 * TOKEN_QUERY and a null cookie, so the callback cannot tell by token which load it is answering.
 * scanFile inserts a row built from the file on disk, and startRename or updatePath rewrite the
 * path of an existing row.
 */
package com.velvotro.browser.database;

import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.velvotro.browser.utils.MediaCounter;

import java.io.File;
import java.util.Locale;

/**
 * Background queries of the media store for the file manager's categories (newest first, in the
 * columns MediaCursorUtils reads), plus renames (token 1) and scans of new files (token 3).
 * Deletes are started by subclass users with token 2.
 */
public abstract class DatabaseQueryHandler extends AsyncQueryHandler {
    /**
     * Tokens reach the completion callbacks unchanged, and 2 is kept for deletes, so these values
     * must not reuse it.
     */
    static final int TOKEN_QUERY = 0;
    static final int TOKEN_UPDATE = 1;
    static final int TOKEN_INSERT = 3;

    /**
     * DATE_ADDED holds seconds since the epoch, so a larger value means a newer row.
     */
    private static final String ORDER = MediaStore.MediaColumns.DATE_ADDED + " DESC";
    /**
     * The files table of the external volume covers every file type, so the apk, archive, document
     * and other loads narrow it by path or MIME type.
     */
    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

    /** Must stay in step with MediaCounter's document count. */
    private static final String DOC_SELECTION =
            "mime_type=='text/plain' or mime_type=='application/pdf' or mime_type=='application/msword'"
                    + " or mime_type=='application/vnd.ms-excel'"
                    + " or mime_type=='application/vnd.openxmlformats-officedocument.wordprocessingml.document'"
                    + " or mime_type=='application/vnd.openxmlformats-officedocument.spreadsheetml.sheet'"
                    + " or mime_type=='application/vnd.ms-powerpoint'";

    /**
     * One row per image folder: the bucket, its newest image, and the folder's image count as
     * column 4 (read by position).
     */
    private static final String[] FOLDER_COLUMNS = {
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            "COUNT(*) AS count",
            MediaStore.Images.ImageColumns.DATE_ADDED};

    private static final String[] IMAGE_COLUMNS = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};

    public DatabaseQueryHandler(Context context) {
        super(context.getContentResolver());
    }

    public void loadApk() {
        // SQLite's LIKE ignores ASCII case by default, so a path ending in .APK also matches.
        startQuery(TOKEN_QUERY, null, FILES_URI, MediaCounter.mediaColumns,
                MediaStore.Files.FileColumns.DATA + " like '%.apk'", null, ORDER);
    }

    public void loadAudio() {
        // There is no selection here, so every audio row comes back, in the shared media columns.
        startQuery(TOKEN_QUERY, null, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaCounter.mediaColumns,
                null, null, ORDER);
    }

    public void loadVideo() {
        startQuery(TOKEN_QUERY, null, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaCounter.mediaColumns,
                null, null, ORDER);
    }

    public void loadZip() {
        // Both patterns sit in one selection joined by or, so zip and rar files come back in a
        // single date-ordered list.
        startQuery(TOKEN_QUERY, null, FILES_URI, MediaCounter.mediaColumns,
                MediaStore.Files.FileColumns.DATA + " like '%.zip' or " + MediaStore.Files.FileColumns.DATA + " like '%.rar'",
                null, ORDER);
    }

    public void loadDoc() {
        startQuery(TOKEN_QUERY, null, FILES_URI, MediaCounter.mediaColumns, DOC_SELECTION, null, ORDER);
    }

    public void loadOther() {
        // This uses the first entry of MediaCounter's other-selection array as the whole WHERE
        // text.
        startQuery(TOKEN_QUERY, null, FILES_URI, MediaCounter.mediaColumns, MediaCounter.otherSelection[0], null, ORDER);
    }

    /**
     * Image folders (grouped by bucket).
     */
    public void loadImage() {
        // The GROUP BY rides inside the selection. This works only if the provider wraps the
        // selection in parentheses, which gives WHERE (1=1) GROUP BY (bucket_id), so each folder
        // yields one row with COUNT(*) of its images.
        startQuery(TOKEN_QUERY, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FOLDER_COLUMNS,
                "1=1) GROUP BY (" + MediaStore.Images.ImageColumns.BUCKET_ID, null, ORDER);
    }

    /**
     * The images of one folder.
     */
    public void loadFolder(long bucketId) {
        // bucketId is bound through the ? argument instead of being pasted into the SQL.
        startQuery(TOKEN_QUERY, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_COLUMNS,
                MediaStore.Images.ImageColumns.BUCKET_ID + "=?", new String[]{String.valueOf(bucketId)}, ORDER);
    }

    /**
     * Adds a new file to the media store.
     */
    public void scanFile(String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // Both date columns are stored in seconds, so 12345 ms becomes 12.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000L);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000L);
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        // The extension is lower-cased before lookup, so "Report.PDF" maps the same way as
        // "report.pdf". If no type is known, the MIME column is left out of the row.
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
        if (mime != null) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        }
        startInsert(TOKEN_INSERT, null, FILES_URI, values);
    }

    /**
     * Points the media-store row of oldPath at newPath under the given name.
     */
    public void startRename(String name, String oldPath, String newPath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newPath);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // Only rows whose DATA equals oldPath exactly are changed, and none match if the old path
        // was never in the store.
        startUpdate(TOKEN_UPDATE, null, FILES_URI, values, MediaStore.MediaColumns.DATA + "=?", new String[]{oldPath});
    }

    public void updatePath(String oldPath, String newPath) {
        // The display name is the last path segment: "/a/b/c.txt" gives "c.txt".
        startRename(new File(newPath).getName(), oldPath, newPath);
    }
}
