/*
 * Predicate that passes only a non-null Result whose data is a SyncBookmarkResult with a non-empty
 * timestamp; the checks run left to right, so a null result or null data returns false instead of
 * throwing.
 */
package com.velvotro.browser.bookmark;

import android.text.TextUtils;

import com.velvotro.browser.vclibrary.bean.SyncBookmarkResult;
import com.velvotro.browser.vclibrary.bean.base.Result;

import io.reactivex.functions.Predicate;

final class SyncTimestampFilter implements Predicate {

    final BookmarkService service;

    SyncTimestampFilter(BookmarkService service) {
        this.service = service;
    }

    @Override
    public final boolean test(Object result) throws Exception {
        return result != null && ((Result) result).getData() != null && !TextUtils.isEmpty(((SyncBookmarkResult) ((Result) result).getData()).getTimeStamp());
    }
}
