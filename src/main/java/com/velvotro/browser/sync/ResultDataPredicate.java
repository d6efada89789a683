/*
 * RxJava filter that keeps a Result whose data is non-null. Unlike the timestamp filters, it does
 * not check for a null Result or an empty timeStamp.
 */
package com.velvotro.browser.sync;

import com.velvotro.browser.vclibrary.bean.HomeSiteSyncResult;
import com.velvotro.browser.vclibrary.bean.base.Result;

final class ResultDataPredicate implements io.reactivex.functions.Predicate {
    final UserHomeSiteService service;

    ResultDataPredicate(UserHomeSiteService service) {
        this.service = service;
    }

    @Override
    public final boolean test(Object o) throws Exception {
        Result<HomeSiteSyncResult> homeSiteSyncResultResult = (Result<HomeSiteSyncResult>) o;

        // A null Result throws NullPointerException here instead of being filtered out.
        return homeSiteSyncResultResult.getData() != null;
    }
}
