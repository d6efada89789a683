/*
 * Runnable that deletes, through an AsyncQueryHandler, every row of the external images table
 * whose BUCKET_ID equals the given id. This removes all image entries of one folder at once.
 */
package com.velvotro.browser.utils;

import android.content.AsyncQueryHandler;
import android.provider.MediaStore;

final class ImageFolderDeleteTask implements Runnable {
    final AsyncQueryHandler handler;
    final String folderId;

    ImageFolderDeleteTask(AsyncQueryHandler asyncQueryHandler, String str) {
        handler = asyncQueryHandler;
        folderId = str;
    }

    @Override
    public final void run() {
        handler.startDelete(2, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.BUCKET_ID + " = ? ", new String[]{folderId});
    }
}
