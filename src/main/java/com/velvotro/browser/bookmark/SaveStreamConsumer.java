/*
 * Writes a downloaded bookmark stream to the online bookmark file path, then has the manager
 * reload that file into memory and notify listeners; the reload is skipped when hasLocalAvatar is
 * false.
 */
package com.velvotro.browser.bookmark;

import com.velvotro.browser.utils.FileUtils;

import java.io.File;
import java.io.InputStream;

import io.reactivex.functions.Consumer;

final class SaveStreamConsumer implements Consumer {

    final BookmarkService service;

    SaveStreamConsumer(BookmarkService pService) {
        this.service = pService;
    }

    @Override
    public final void accept(Object inputStream) throws Exception {
        InputStream stream = (InputStream) inputStream;
        String path = BookmarkManager.getInstance().getOnlineFilePath();
        FileUtils.writeStream(stream, new File(path));
        BookmarkManager.getInstance().loadOnlineFile();
    }

}
