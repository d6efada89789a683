/*
 * Reloads the adapter from the manager's current bookmarks, leaves edit mode, signals the optional
 * callback, then updates the empty view and the sync time.
 */
package com.velvotro.browser.bookmark;

final class BookmarkRefreshTask implements Runnable {
    final BookmarkView view;

    BookmarkRefreshTask(BookmarkView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.adapter.replaceItems(BookmarkManager.getInstance().getBookmarks());
        view.setEditMode(false);
        if (view.callback != null) {
            view.callback.onDone();
        }
        view.updateEmptyView();
        view.refreshSyncTime();
    }
}
