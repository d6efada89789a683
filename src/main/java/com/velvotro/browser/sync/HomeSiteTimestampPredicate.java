/*
 * RxJava filter used with SyncService. It accepts a Result only if the Result and its data are
 * both non-null and the data's timeStamp is non-empty, and drops everything else.
 */
package com.velvotro.browser.sync;

import android.text.TextUtils;

import com.velvotro.browser.vclibrary.bean.HomeSiteSyncResult;
import com.velvotro.browser.vclibrary.bean.base.Result;

final class HomeSiteTimestampPredicate implements io.reactivex.functions.Predicate {
    final SyncService service;

    HomeSiteTimestampPredicate(SyncService service) {
        this.service = service;
    }

    @Override
    public final boolean test(Object o) throws Exception {

        // The cast is unchecked, so an element that is not a Result throws ClassCastException.
        Result<HomeSiteSyncResult> homeSiteSyncResultResult = (Result<HomeSiteSyncResult>) o;

        return homeSiteSyncResultResult != null &&
                homeSiteSyncResultResult.getData() != null &&
                !TextUtils.isEmpty(homeSiteSyncResultResult.getData().timeStamp);

    }
}
