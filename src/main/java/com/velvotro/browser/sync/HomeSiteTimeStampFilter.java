/*
 * Lets a Result through only when it, its data and the data's timeStamp are non-null and the
 * timeStamp is non-empty. For example, data with an empty timeStamp is dropped. The data must be a
 * HomeSiteSyncResult.
 */
package com.velvotro.browser.sync;

import android.text.TextUtils;

import com.velvotro.browser.vclibrary.bean.HomeSiteSyncResult;
import com.velvotro.browser.vclibrary.bean.base.Result;

final class HomeSiteTimeStampFilter implements io.reactivex.functions.Predicate<Object> {
    final SyncService service;

    HomeSiteTimeStampFilter(SyncService service) {
        this.service = service;
    }

    @Override
    public final boolean test(Object value) throws Exception {
        Result result = (Result) value;
        return result != null && result.getData() != null && !TextUtils.isEmpty(((HomeSiteSyncResult)result.getData()).timeStamp);
    }
}
