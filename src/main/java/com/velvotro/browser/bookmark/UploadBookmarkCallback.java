/*
 * Handles the reply to a bookmark upload: on success it records the sync timestamp, posts a
 * SyncBookmarkEvent and reloads the online file into BookmarkManager; on failure it posts events
 * chosen by its two flags.
 */
package com.velvotro.browser.bookmark;

import com.velvotro.browser.library.retry.EventBusHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.vclibrary.bean.SyncBookmarkResult;
import com.velvotro.browser.vclibrary.bean.events.SyncBookmarkEvent;
import com.velvotro.browser.vclibrary.callback.ResultCallback;

final class UploadBookmarkCallback extends ResultCallback {

    final BookmarkService service;

    final boolean enabled;

    final boolean silent;

    UploadBookmarkCallback(BookmarkService service, boolean enabled, boolean silent) {
        this.service = service;
        this.enabled = enabled;
        this.silent = silent;
    }

    @Override
    public final void onSuccess(Object o) throws Exception {
        SyncBookmarkResult result = (SyncBookmarkResult) o;

        // With silent set an empty timestamp is saved instead of the server's.
        if (!silent) {
            AppConfig.getInstance().saveBookmarkSyncInfo(result.getTimeStamp());
        } else {
            AppConfig.getInstance().saveBookmarkSyncInfo("");
        }
        // Code 1 when enabled is set, otherwise 2.
        EventBusHelper.getInstance().post(new SyncBookmarkEvent(enabled ? 1 : 2));
        // loadOnlineFile returns early when hasLocalAvatar is false, so the store then stays as it
        // was.
        BookmarkManager.getInstance().loadOnlineFile();
    }

    @Override
    public final void onError(Throwable throwable) {
        new StringBuilder("=====上传书签失败=======").append(throwable.getMessage());
        // The flags are checked separately, so a failure can post code 0, code 5, both or neither.
        if (enabled) {
            EventBusHelper.getInstance().post(new SyncBookmarkEvent(0));
        }

        if (silent) {
            EventBusHelper.getInstance().post(new SyncBookmarkEvent(5));
        }

    }
}
