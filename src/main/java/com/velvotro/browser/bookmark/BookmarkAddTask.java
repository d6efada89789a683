/*
 * Runnable that adds one bookmark through the manager's storeBookmark on whichever thread runs it,
 * writing the current file straight away because skipSave is false.
 */
package com.velvotro.browser.bookmark;

final class BookmarkAddTask implements Runnable {

    final BookmarkManager manager;

    final String url;

    final String title;

    BookmarkAddTask(BookmarkManager manager, String title, String url) {
        this.manager = manager;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void run() {
        manager.storeBookmark(title, url, false);
    }
}
