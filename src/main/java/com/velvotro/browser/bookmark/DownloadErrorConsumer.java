/*
 * Error handler for the bookmark download stream: it receives the Throwable as an Object and posts
 * a SyncBookmarkEvent with code 0 on the event bus only when showError is set; otherwise the
 * failure passes with no event.
 */
package com.velvotro.browser.bookmark;

import com.velvotro.browser.library.retry.EventBusHelper;
import com.velvotro.browser.vclibrary.bean.events.SyncBookmarkEvent;

import io.reactivex.functions.Consumer;

final class DownloadErrorConsumer implements Consumer {

    final BookmarkService service;

    final boolean showError;

    DownloadErrorConsumer(BookmarkService service, boolean showError) {
        this.service = service;
        this.showError = showError;
    }

    @Override
    public final void accept(Object throwable) throws Exception {
        new StringBuilder("=====书签下载失败=====").append(((Throwable) throwable).getMessage());
        if (showError) {
            EventBusHelper.getInstance().post(new SyncBookmarkEvent(0));
        }
    }
}
