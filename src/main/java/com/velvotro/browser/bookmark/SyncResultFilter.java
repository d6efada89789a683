/*
 * Predicate that lets a sync result through only when its data is non-null; a result with null
 * data is dropped, with a sync-failed toast when showError is set.
 */
package com.velvotro.browser.bookmark;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.vclibrary.bean.base.Result;

import io.reactivex.functions.Predicate;

final class SyncResultFilter implements Predicate {

    final BookmarkService service;

    final boolean showError;

    SyncResultFilter(BookmarkService service, boolean showError) {
        this.service = service;
        this.showError = showError;
    }

    @Override
    public final boolean test(Object result) throws Exception {
        if (((Result) result).getData() == null && showError) {
            ToastManager.getInstance().showTextRes(R.string.sync_bookmark_failed);
        }
        return ((Result) result).getData() != null;
    }
}
