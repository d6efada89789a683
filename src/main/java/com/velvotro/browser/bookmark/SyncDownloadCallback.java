/*
 * Handles the sync-status reply by comparing the server's timestamp with the one saved from the
 * last sync, then asking BookmarkService either to download the server copy or to upload the local
 * one. Failures post SyncBookmarkEvents chosen by the two flags.
 */
package com.velvotro.browser.bookmark;

import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.velvotro.browser.library.retry.EventBusHelper;
import com.velvotro.browser.vclibrary.bean.SyncBookmarkResult;
import com.velvotro.browser.vclibrary.bean.events.SyncBookmarkEvent;
import com.velvotro.browser.vclibrary.callback.ResultCallback;

final class SyncDownloadCallback extends ResultCallback {

    final BookmarkService service;

    final boolean notifyFailure;

    final boolean notifyError;

    final String lastTimestamp;

    final String title;

    SyncDownloadCallback(BookmarkService service, boolean notifyFailure, boolean notifyError, String lastTimestamp, String title) {
        this.service = service;
        this.notifyFailure = notifyFailure;
        this.notifyError = notifyError;
        this.lastTimestamp = lastTimestamp;
        this.title = title;
    }

    @Override
    public final void onSuccess(Object o) throws Exception {
        SyncBookmarkResult bookmarkResult = (SyncBookmarkResult) o;

        new StringBuilder("syncBookmark success==").append(bookmarkResult.toString());
        // Long.parseLong throws NumberFormatException if the timestamp is not a decimal number,
        // and the exception leaves this method.
        long millis = Long.parseLong(bookmarkResult.getTimeStamp());


        // An empty saved timestamp counts as 0, so any positive server timestamp with a URL leads
        // to a download.
        long lastSyncTime = 0L;

        if (!TextUtils.isEmpty(lastTimestamp)) {
            lastSyncTime = Long.parseLong(lastTimestamp);
        }
        // 服务器有书签且时间戳不同：只在服务器更新时下载
        if (!TextUtils.isEmpty(bookmarkResult.getUrl()) && millis != lastSyncTime) {
            if (millis > lastSyncTime) {
                service.downloadBookmarks(bookmarkResult, notifyFailure, notifyError);
            }
            return;
        }

        // The second argument is true when the server reported no URL.
        service.uploadBookmarks(notifyFailure, TextUtils.isEmpty(bookmarkResult.getUrl()), title, notifyError);
    }

    @Override
    @MainThread
    public final void onError(Throwable throwable) {
        new StringBuilder("syncBookmark error==").append(throwable.toString());
        // The flags are checked independently, so a single error can post both code 0 and code 5.
        if (notifyFailure) {
            EventBusHelper.getInstance().post(new SyncBookmarkEvent(0));
        }
        if (notifyError) {
            EventBusHelper.getInstance().post(new SyncBookmarkEvent(5));
        }

    }
}
