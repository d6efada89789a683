/*
 * Runnable that deletes the bookmark with one URL from the manager's store and writes the current
 * file, without notifying listeners.
 */
package com.velvotro.browser.bookmark;

final class BookmarkRemoveTask implements Runnable {

    final BookmarkManager manager;

    final String url;

    BookmarkRemoveTask(BookmarkManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public final void run() {
        manager.store.removeByUrl(url);
        manager.store.saveToFile(manager.getCurrentFile());
        manager.onSaveComplete();
    }
}
