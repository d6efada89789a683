/*
 * Lazily created singleton that finds an external bookmark content provider and starts imports
 * from it. init stores the context and listener and posts ResolveProviderTask to the I/O thread,
 * which sets the shared static resolvedUri. The import methods then post AddBookmarkTask with
 * source 0 for that URI, or with source 1 for the fixed system URI. The stored listener receives
 * change notifications and can be dropped with clearCallback.
 */
package com.velvotro.browser.bookmark;

import android.content.Context;
import android.net.Uri;

import com.velvotro.browser.manager.ThreadManager;

public class BookmarkProvider {
    static final Uri chromeBrowserUri = Uri.parse("content://com.android.chrome.browser/bookmarks");
    static final Uri chromeUri = Uri.parse("content://com.android.chrome/bookmarks");
    static final Uri chromeProviderUri = Uri.parse("content://com.android.chrome.ChromeBrowserProvider/bookmarks");
    static final Uri browserUri = Uri.parse("content://com.android.browser/bookmarks");
    private static final Uri defaultBrowserUri = Uri.parse("content://browser/bookmarks");
    static Uri resolvedUri;
    private static volatile BookmarkProvider instance;
    Context context;
    BookmarkResultListener callback;
    boolean loaded;

    public static BookmarkProvider getInstance() {
        if (instance == null) {
            synchronized (BookmarkProvider.class) {
                if (instance == null) {
                    instance = new BookmarkProvider();
                }
            }
        }
        return instance;
    }

    public final void init(Context context, BookmarkResultListener callback) {
        this.context = context;
        this.callback = callback;

        // loaded becomes true only after a resolve task finishes, so a second init before then
        // posts another task, which returns early if resolvedUri is already set.
        if (!loaded) {
            ThreadManager.postIo(new ResolveProviderTask(this));
        }
    }

    public final void clearCallback() {
        this.callback = null;
    }

    public final boolean isAvailable() {
        if (context == null) {
            return false;
        }
        return resolvedUri != null;

    }

    public final boolean importFromProvider() {
        if (context == null || resolvedUri == null) {
            return false;
        }
        return queryBookmarksAsync(resolvedUri, 0);
    }

    public final boolean importFromSystem() {
        if (context == null) {
            return false;
        }
        return queryBookmarksAsync(defaultBrowserUri, 1);
    }

    private boolean queryBookmarksAsync(Uri uri, int source) {
        if (context == null || uri == null) {
            return false;
        }

        ThreadManager.postIo(new AddBookmarkTask(this, uri, source));

        // True only means a task was queued, not that any bookmarks were found; the real outcome
        // is shown by toasts from AddBookmarkTask.
        return true;
    }

}
