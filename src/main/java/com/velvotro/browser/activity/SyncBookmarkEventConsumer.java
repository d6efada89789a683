/*
 * Reacts to bookmark sync events delivered through an RxJava Consumer, choosing by the event's
 * type code. Codes 0 and 1 only show the failed or success toast. Code 2 stores the sync result
 * "true" and flushes temporary bookmarks. Code 3 stores "false", starts a server sync and resets
 * the sync status to 0. Code 5 only stores "true".
 */
package com.velvotro.browser.activity;

import com.velvotro.browser.R;
import com.velvotro.browser.bookmark.BookmarkManager;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.sync.SyncManager;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.vclibrary.bean.events.SyncBookmarkEvent;

import io.reactivex.functions.Consumer;

final class SyncBookmarkEventConsumer implements Consumer<SyncBookmarkEvent> {
    final BrowserActivity activity;

    SyncBookmarkEventConsumer(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public final void accept(SyncBookmarkEvent syncBookmarkEvent) throws Exception {
        switch (syncBookmarkEvent.type) {
            case 0:
                ToastManager.getInstance().showTextRes(R.string.sync_bookmark_failed);
                break;
            case 1:
                ToastManager.getInstance().showTextRes(R.string.sync_bookmark_success);
                break;
            case 2:
                AppConfig.getInstance().setSyncResult("true");
                BookmarkManager.getInstance().flushTempBookmarks();
                break;
            case 3:
                AppConfig.getInstance().setSyncResult("false");
                BookmarkManager.getInstance().syncWithServer(activity, false);
                SyncManager.getInstance().setSyncStatus(0);
                break;
            case 5:
                AppConfig.getInstance().setSyncResult("true");
                break;
            // Type 4 and any other code fall here and are ignored.
            default:
                break;
        }
    }
}
