/*
 * Predicate on a raw ResponseBody that defers to BookmarkService.isResponseValid. Valid bodies
 * pass; invalid ones are dropped, and when showError is set a SyncBookmarkEvent with code 0 is
 * posted first.
 */
package com.velvotro.browser.bookmark;

import com.velvotro.browser.library.retry.EventBusHelper;
import com.velvotro.browser.vclibrary.bean.events.SyncBookmarkEvent;

import io.reactivex.functions.Predicate;
import okhttp3.ResponseBody;

final class SyncResultValidator implements Predicate {

    final BookmarkService service;

    final boolean showError;

    SyncResultValidator(BookmarkService service, boolean showError) {
        this.service = service;
        this.showError = showError;
    }

    @Override
    public final boolean test(Object response) throws Exception {

        if (BookmarkService.isResponseValid((ResponseBody) response)) {
            return true;
        } else {
            if (showError) {
                EventBusHelper.getInstance().post(new SyncBookmarkEvent(0));
            }
            return false;
        }
    }

}
