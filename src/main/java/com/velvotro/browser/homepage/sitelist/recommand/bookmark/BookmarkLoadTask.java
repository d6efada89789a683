/*
 * A Runnable that the bookmark activity posts to the IO queue. It reads the bookmarked sites from
 * the bookmark manager and passes the list to the given callback.
 */
package com.velvotro.browser.homepage.sitelist.recommand.bookmark;

import com.velvotro.browser.bookmark.BookmarkManager;
import com.velvotro.browser.vclibrary.bean.Site;
import com.velvotro.browser.vclibrary.util.Callback;

import java.util.List;

final class BookmarkLoadTask implements Runnable {
    final SiteFromBookmarkActivity activity;
    final Callback callback;

    BookmarkLoadTask(SiteFromBookmarkActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            final List<Site> sites = BookmarkManager.getInstance().getSites();
            // An exception thrown by onSuccess is caught here too, so it is routed to onError like
            // a read failure.
            callback.onSuccess(sites);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
