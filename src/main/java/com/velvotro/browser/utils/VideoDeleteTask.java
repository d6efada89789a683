/*
 * Runnable that asks an AsyncQueryHandler to delete one row of the external MediaStore video
 * table, matched by _id.
 */
package com.velvotro.browser.utils;

import android.content.AsyncQueryHandler;
import android.provider.MediaStore;

final class VideoDeleteTask implements Runnable {
    final AsyncQueryHandler handler;
    final String videoId;

    VideoDeleteTask(AsyncQueryHandler handler, String id) {
        this.handler = handler;
        this.videoId = id;
    }

    @Override
    public final void run() {
        // Token 2 and a null cookie go back with the completion callback on the handler. The id is
        // bound as a selection argument, not concatenated into the SQL.
        handler.startDelete(2, null, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id = ? ", new String[]{this.videoId});
    }
}
