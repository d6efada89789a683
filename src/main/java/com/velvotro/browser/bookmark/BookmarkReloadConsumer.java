/*
 * Rx consumer that ignores each emitted value and makes the bookmark manager call ensureLocalFile
 * for every emission.
 */
package com.velvotro.browser.bookmark;

import io.reactivex.functions.Consumer;

final class BookmarkReloadConsumer implements Consumer {
    final BookmarkService service;

    BookmarkReloadConsumer(BookmarkService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object o) throws Exception {
        BookmarkManager.getInstance().ensureLocalFile();
    }
}
