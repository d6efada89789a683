/*
 * RxJava filter for UserHomeSiteService that passes a Result only when it is non-null, has data,
 * and that data has a non-empty timeStamp. Records without a timestamp are dropped before anything
 * reads it.
 */
package com.velvotro.browser.sync;

import android.text.TextUtils;

import com.velvotro.browser.vclibrary.bean.HomeSiteSyncResult;
import com.velvotro.browser.vclibrary.bean.base.Result;

final class HomeSiteTimestampCheck implements io.reactivex.functions.Predicate {
    final UserHomeSiteService service;

    HomeSiteTimestampCheck(UserHomeSiteService service) {
        this.service = service;
    }

    @Override
    public final boolean test(Object o) throws Exception {

        // Unchecked cast, so an element of any other type throws ClassCastException.
        Result<HomeSiteSyncResult> homeSiteSyncResultResult = (Result<HomeSiteSyncResult>) o;

        return homeSiteSyncResultResult != null && homeSiteSyncResultResult.getData() != null &&
                !TextUtils.isEmpty(homeSiteSyncResultResult.getData().timeStamp);


    }
}
