/*
 * Runs on the main thread after a successful import and tells the provider's current listener, if
 * one is set, that bookmarks changed, with refresh and success both true.
 */
package com.velvotro.browser.bookmark;

final class NotifyBookmarkChangedTask implements Runnable {
    final AddBookmarkTask outer;

    NotifyBookmarkChangedTask(AddBookmarkTask outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        if (outer.outer.callback != null) {
            outer.outer.callback.onBookmarksChanged(true, true);
        }
    }
}
