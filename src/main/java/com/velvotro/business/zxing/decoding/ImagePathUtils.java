/*
 * Resolves a Uri to a file-system path by its scheme. File Uris give their path directly. Document
 * Uris on API 19 and up are mapped per provider authority, and other content Uris are looked up
 * through the _data column of the content resolver. A Uri that cannot be resolved ends in null,
 * and runtime errors from the queries are caught rather than thrown.
 */
package com.velvotro.business.zxing.decoding;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** Turns a picked picture's Uri into a file path; null when it cannot be found. */
public final class ImagePathUtils {

    private ImagePathUtils() {
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris are tested before the generic content case because their ids need
        // per-provider handling; below API 19 a content Uri goes straight to the _data lookup.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            // Ids take the form type:rest, so "primary:DCIM/a.jpg" splits into "primary" and
            // "DCIM/a.jpg".
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume is resolved; other volumes fall through to the null
                // below.
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // A numeric download id is appended to the public downloads Uri; an id such as
                    // "raw:..." fails Long.parseLong, and the catch returns its second part as the
                    // path.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return split.length > 1 && "raw".equals(split[0]) ? split[1] : null;
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                // A media id like "image:42" gives 42 as the _id, and the images table is always
                // queried whatever the type before the colon.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?",
                        new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Only the _data column is requested, and only the first row is read.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (RuntimeException e) {
            // unknown provider or column
        } finally {
            // Closing in finally covers the return inside try as well as both failure paths.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
