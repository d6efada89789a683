/*
 * Runnable that asks an AsyncQueryHandler to delete one row of the external MediaStore Files table
 * by _ID. getZipList posts it for archives missing on disk.
 */
package com.velvotro.browser.utils;

import android.content.AsyncQueryHandler;
import android.provider.MediaStore;

final class ZipDeleteTask implements Runnable {
    final AsyncQueryHandler handler;
    final String zipId;

    ZipDeleteTask(AsyncQueryHandler asyncQueryHandler, String str) {
        handler = asyncQueryHandler;
        zipId = str;
    }

    @Override
    public final void run() {
        handler.startDelete(2, null, MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns._ID + " = ? ", new String[]{zipId});
    }
}
