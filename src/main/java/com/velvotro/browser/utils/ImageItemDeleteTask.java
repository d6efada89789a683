/*
 * Runnable that deletes the image row with the given _ID from the external images table through an
 * AsyncQueryHandler. getImageItemList queues it when the image file is missing.
 */
package com.velvotro.browser.utils;

import android.content.AsyncQueryHandler;
import android.provider.MediaStore;

final class ImageItemDeleteTask implements Runnable {
    final AsyncQueryHandler handler;
    final String itemId;

    ImageItemDeleteTask(AsyncQueryHandler asyncQueryHandler, String str) {
        handler = asyncQueryHandler;
        itemId = str;
    }

    @Override
    public final void run() {
        handler.startDelete(2, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + " = ? ", new String[]{itemId});
    }
}
