/*
 * Runnable that deletes one row from the external MediaStore Files table whose _ID matches the
 * given string, through an AsyncQueryHandler. getUnknownList posts it for missing files.
 */
package com.velvotro.browser.utils;

import android.content.AsyncQueryHandler;
import android.provider.MediaStore;

final class UnknownDeleteTask implements Runnable {
    final AsyncQueryHandler handler;
    final String unknownId;

    UnknownDeleteTask(AsyncQueryHandler asyncQueryHandler, String str) {
        handler = asyncQueryHandler;
        unknownId = str;
    }

    @Override
    public final void run() {
        handler.startDelete(2, null, MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns._ID + " = ? ", new String[]{unknownId});
    }
}
