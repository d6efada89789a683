/*
 * Runnable that removes each URL in the list from the manager's store, then writes the current
 * file once for the whole batch and tells listeners through notifyChanged.
 */
package com.velvotro.browser.bookmark;

import java.util.List;

final class BookmarkBatchRemoveTask implements Runnable {

    final BookmarkManager manager;

    final List urls;

    BookmarkBatchRemoveTask(BookmarkManager manager, List urls) {
        this.manager = manager;
        this.urls = urls;
    }

    @Override
    public final void run() {

        for (String url : (List<String>) urls) {
            manager.store.removeByUrl(url);
        }
        manager.store.saveToFile(manager.getCurrentFile());
        manager.notifyChanged();
        manager.onSaveComplete();
    }
}
