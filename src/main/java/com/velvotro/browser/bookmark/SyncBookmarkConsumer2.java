/*
 * RxJava consumer run when a bookmark sync step emits. It ignores the emitted value, may save the
 * sync timestamp, refreshes bookmark listeners and posts a SyncBookmarkEvent.
 */
package com.velvotro.browser.bookmark;

import com.velvotro.browser.library.retry.EventBusHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.vclibrary.bean.SyncBookmarkResult;
import com.velvotro.browser.vclibrary.bean.events.SyncBookmarkEvent;

import io.reactivex.functions.Consumer;

final class SyncBookmarkConsumer2 implements Consumer<Object> {
    final BookmarkService service;
    final boolean updateTimestamp;
    final SyncBookmarkResult result;
    final boolean fullSync;

    SyncBookmarkConsumer2(BookmarkService bookmarkService, boolean syncTimestamp, SyncBookmarkResult result, boolean fullSync) {
        this.service = bookmarkService;
        this.updateTimestamp = syncTimestamp;
        this.result = result;
        this.fullSync = fullSync;
    }

    @Override
    public final void accept(Object value) throws Exception {
        // The result's timestamp is saved only when updateTimestamp is false, so result must be
        // non-null in that case.
        if (!updateTimestamp) {
            AppConfig.getInstance().saveBookmarkSyncInfo(result.getTimeStamp());
        }
        BookmarkManager.getInstance().notifyListeners(false, false);
        // The event carries 1 for a full sync and 2 otherwise.
        EventBusHelper.getInstance().post(new SyncBookmarkEvent(fullSync ? 1 : 2));
    }
}
