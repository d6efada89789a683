/*
 * Runnable that changes the name and URL of the bookmark at a position, writes the store to the
 * manager's current file and then reports completion.
 */
package com.velvotro.browser.bookmark;

final class DeferredBookmarkUpdate implements Runnable {
    final BookmarkManager owner;
    final int          position;
    final String       name;
    final String       url;

    DeferredBookmarkUpdate(BookmarkManager owner, int pos, String name, String url) {
        this.owner = owner;
        position = pos;
        this.name = name;
        this.url = url;
    }

    @Override
    public final void run() {
        // The update has to come before the save so the written file holds the new name and URL.
        owner.store.updateBookmark(position, name, url);
        owner.store.saveToFile(owner.getCurrentFile());
        owner.onSaveComplete();
    }
}
