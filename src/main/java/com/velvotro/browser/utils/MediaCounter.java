/*
 * Counts the files that MediaStore knows in eight categories and keeps the totals in one shared
 * static map. Each private count method runs a single COUNT(*) query, reads the one returned row,
 * closes the cursor and falls back to 0. getMediaCounts fills every key. refreshCount recounts one
 * category and every category after it in its switch order. The saved web page count comes from
 * SavedPageHelper rather than from MediaStore. A video thumbnail lookup and a removal notice to
 * AppConfig sit alongside the counters.
 */
package com.velvotro.browser.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.download.savedpage.SavedPageHelper;
import com.velvotro.browser.manager.AppConfig;

import java.util.HashMap;
import java.util.Map;

public final class MediaCounter {
    /*********************************************************
     * SQL FOR MEDIA FILES COUNTER
     *********************************************************/
    private static final String[] countColumns;
    public static final String[] mediaColumns;
    public static final String[] otherSelection;

    static {
        // The projection is an SQL aggregate, so the provider returns one row with a single column
        // that holds the total, read with getInt(0).
        countColumns = new String[]{"COUNT(*) AS SIZE"};
        mediaColumns = new String[]{"_id", "_display_name", "_data", "date_added", "_size"};
        // Excludes the seven document MIME types used by countDocuments, zip, rar and apk paths,
        // every image, video or audio MIME type, and common media extensions. countOthers runs one
        // query per array element and adds the results, so a new element adds a query whose count
        // is summed with the rest.
        otherSelection = new String[]{
                "mime_type!='text/plain' and mime_type!='application/pdf' and mime_type!='application/msword'"
                        + " and mime_type!='application/vnd.ms-excel' and mime_type!='application/vnd.openxmlformats-officedocument.wordprocessingml.document'"
                        + " and mime_type!='application/vnd.openxmlformats-officedocument.spreadsheetml.sheet' and mime_type!='application/vnd.ms-powerpoint'"
                        + " and _data NOT LIKE '%.zip'"
                        + " and _data NOT LIKE '%.rar'"
                        + " and _data NOT LIKE '%.apk'"
                        + " and mime_type NOT LIKE 'image/%'"
                        + " and mime_type NOT LIKE 'video/%'"
                        + " and mime_type NOT LIKE 'audio/%' "
                        + " and _data NOT LIKE '%.amr'"
                        + " and _data NOT LIKE '%.mp3'"
                        + " and _data NOT LIKE '%.wav'"
                        + " and _data NOT LIKE '%.ogg'"
                        + " and _data NOT LIKE '%.midi'"
                        + " and _data NOT LIKE '%.aac'"
                        + " and _data NOT LIKE '%.mp4'"
                        + " and _data NOT LIKE '%.rmvb'"
                        + " and _data NOT LIKE '%.avi'"
                        + " and _data NOT LIKE '%.wmv'"
                        + " and _data NOT LIKE '%.jpg'"
                        + " and _data NOT LIKE '%.jpeg'"
                        + " and _data NOT LIKE '%.png'"
                        + " and _data NOT LIKE '%.bmp'"
                        + " and _data NOT LIKE '%.gif' ",
        };
    }

    /**
     * get the thumbnail path of the video file
     *
     * @param videoId _id of the video file
     */
    public static String getVideoThumbnailPath(Context context, long videoId) {
        Cursor cursor = null;
        Uri uri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Thumbnails.DATA};
        // The thumbnail row is matched by the video's _id, bound as an argument rather than
        // spliced into the SQL.
        String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(videoId)};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // A path is returned only when exactly one thumbnail row matches; zero or several rows
            // give null.
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                return cursor.getString(0);
            }
        } finally {
            // The finally block still closes the cursor when the return inside try has already
            // run.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Passes the path on to AppConfig and leaves the counts map untouched.
     */
    public static void removeSavedItem(String path) {
        final AppConfig config = AppConfig.getInstance();
        config.notifyFileCountChanged(path);
    }

    /**
     * The same map is returned to every caller of getMediaCounts, so a later refresh changes what
     * those callers already hold. Keys are video, audio, image, apk, doc, zip_file, web_page and
     * other.
     */
    public static final Map<String, Integer> counts = new HashMap<>();

    /**
     * count media file
     */
    public static Map<String, Integer> getMediaCounts(Context context) {
        // Seven provider queries run in sequence on the calling thread.
        final ContentResolver resolver = context.getContentResolver();
        int video = countVideos(resolver);
        int audio = countAudio(resolver);
        int image = countImages(resolver);
        int document = countDocuments(resolver);
        int zip = countZipFiles(resolver);
        int apk = countApks(resolver);
        int other = countOthers(resolver);
        counts.put("video", Integer.valueOf(video));
        counts.put("audio", Integer.valueOf(audio));
        counts.put("image", Integer.valueOf(image));
        counts.put("apk", Integer.valueOf(apk));
        counts.put("doc", Integer.valueOf(document));
        counts.put("zip_file", Integer.valueOf(zip));
        // Uses the application context, not the context passed in, and stores the size of the
        // saved page list.
        counts.put("web_page", SavedPageHelper.getSavedPages(JuziApp.getAppContext()).size());
        counts.put("other", Integer.valueOf(other));

        // Returns the shared map itself, not a copy.
        return counts;
    }

    // Cases fall through on purpose: every type after the given one is recounted as well.
    public static void refreshCount(String type) {
        // A string switch throws NullPointerException on a null type, and an unknown type updates
        // nothing.
        Context context = JuziApp.getAppContext();
        final ContentResolver resolver = context.getContentResolver();
        // Example: "web_page" recounts web_page and zip_file; "apk" recounts all eight keys;
        // "zip_file" recounts only zip_file.
        switch (type) {
            case "apk":
                int apk = countApks(resolver);
                counts.put("apk", Integer.valueOf(apk));
            case "audio":
                int audio = countAudio(resolver);
                counts.put("audio", Integer.valueOf(audio));
            case "doc":
                int document = countDocuments(resolver);
                counts.put("doc", Integer.valueOf(document));
            case "image":
                int image = countImages(resolver);
                counts.put("image", Integer.valueOf(image));
            case "other":
                int other = countOthers(resolver);
                counts.put("other", Integer.valueOf(other));
            case "video":
                int video = countVideos(resolver);
                counts.put("video", Integer.valueOf(video));
            case "web_page":
                counts.put("web_page", SavedPageHelper.getSavedPages(JuziApp.getAppContext()).size());
            case "zip_file":
                int zip = countZipFiles(resolver);
                counts.put("zip_file", Integer.valueOf(zip));

        }
    }

    /**
     * count zip and rar files in storage
     */
    private static int countZipFiles(ContentResolver resolver) {
        Cursor cursor = null;
        int count = 0;
        try {
            // Matches on file path in the external Files table; SQLite LIKE ignores ASCII case, so
            // a file ending in .ZIP is counted as well.
            cursor = resolver.query(
                    MediaStore.Files.getContentUri("external"),
                    countColumns,
                    MediaStore.Files.FileColumns.DATA + " like '%.zip' or " +
                            MediaStore.Files.FileColumns.DATA + " like '%.rar'",
                    null,
                    null);
            // A null cursor or an unexpected row count leaves count at 0.
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * count documents in storage
     */
    private static int countDocuments(ContentResolver resolver) {
        Cursor cursor = null;
        int count = 0;
        try {
            // These seven MIME types are the same ones excluded in otherSelection, so a change to
            // one list must be matched in the other, or files will be counted twice or dropped.
            cursor = resolver.query(
                    MediaStore.Files.getContentUri("external"),
                    countColumns,
                    MediaStore.Files.FileColumns.MIME_TYPE + "=='text/plain' or " +
                            MediaStore.Files.FileColumns.MIME_TYPE + "=='application/pdf' or " +
                            MediaStore.Files.FileColumns.MIME_TYPE + "=='application/msword' or " +
                            MediaStore.Files.FileColumns.MIME_TYPE + "=='application/vnd.ms-excel' or " +
                            MediaStore.Files.FileColumns.MIME_TYPE + "=='application/vnd.openxmlformats-officedocument.wordprocessingml.document' or " +
                            MediaStore.Files.FileColumns.MIME_TYPE + "=='application/vnd.openxmlformats-officedocument.spreadsheetml.sheet' or " +
                            MediaStore.Files.FileColumns.MIME_TYPE + "=='application/vnd.ms-powerpoint' ",

                    null,
                    null);
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * count videos in storage
     */
    private static int countVideos(ContentResolver resolver) {
        Cursor cursor = null;
        int count = 0;
        try {
            // With no selection, every row of the video table is counted.
            cursor = resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    countColumns,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } catch (Throwable var) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * count audios in storage
     */
    private static int countAudio(ContentResolver resolver) {
        Cursor cursor = null;
        int count = 0;
        try {
            // With no selection, every row of the audio table is counted.
            cursor = resolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    countColumns,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * count images in storage
     */
    private static int countImages(ContentResolver resolver) {
        Cursor cursor = null;
        int count = 0;
        try {
            // With no selection, every row of the image table is counted.
            cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    countColumns,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * count apks in storage
     */
    private static int countApks(ContentResolver resolver) {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = resolver.query(
                    MediaStore.Files.getContentUri("external"),
                    countColumns,
                    MediaStore.Files.FileColumns.DATA + " like '%.apk'",
                    null,
                    null);
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * count other files in storage
     */
    private static int countOthers(ContentResolver resolver) {
        Cursor cursor = null;
        int count = 0;
        try {
            // Each selection's total is added to count; with the current single-element array,
            // this runs one query.
            for (final String selection : otherSelection) {
                cursor = resolver.query(
                        MediaStore.Files.getContentUri("external"),
                        countColumns,
                        selection,
                        null,
                        null);
                if (cursor != null && cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    count += cursor.getInt(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }


}
