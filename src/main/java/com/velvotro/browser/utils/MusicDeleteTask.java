/*
 * Runnable that removes one audio entry from the external audio table by _ID through an
 * AsyncQueryHandler, passing token 2 and no cookie. getMusicList posts it for missing files.
 */
package com.velvotro.browser.utils;

import android.content.AsyncQueryHandler;
import android.provider.MediaStore;

final class MusicDeleteTask implements Runnable {
    final AsyncQueryHandler handler;
    final String musicId;

    MusicDeleteTask(AsyncQueryHandler asyncQueryHandler, String str) {
        handler = asyncQueryHandler;
        musicId = str;
    }

    @Override
    public final void run() {
        handler.startDelete(2, null, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns._ID + " = ? ", new String[]{musicId});
    }
}
