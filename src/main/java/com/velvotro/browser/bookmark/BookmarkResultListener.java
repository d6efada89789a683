/*
 * Receives notice that bookmarks changed, with refresh and success flags.
 */
package com.velvotro.browser.bookmark;

public interface BookmarkResultListener {
    public void onBookmarksChanged(boolean needRefresh, boolean success);
}
