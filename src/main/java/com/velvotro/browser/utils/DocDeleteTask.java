/*
 * Runnable that asks an AsyncQueryHandler to delete one row of the external MediaStore Files table
 * by _ID. getDocList posts it for documents missing on disk.
 */
package com.velvotro.browser.utils;

import android.content.AsyncQueryHandler;
import android.provider.MediaStore;

final class DocDeleteTask implements Runnable {
    final AsyncQueryHandler handler;
    final String docId;

    DocDeleteTask(AsyncQueryHandler asyncQueryHandler, String str) {
        handler = asyncQueryHandler;
        docId = str;
    }

    @Override
    public final void run() {
        handler.startDelete(2, null, MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns._ID + " = ? ", new String[]{docId});
    }
}
