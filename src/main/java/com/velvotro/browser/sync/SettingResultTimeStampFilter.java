/*
 * Passes a Result only when it, its data and the data's timeStamp are non-null and the timeStamp
 * is non-empty. The data is cast to SettingSyncResult, so other data types throw.
 */
package com.velvotro.browser.sync;

import android.text.TextUtils;

import com.velvotro.browser.vclibrary.bean.SettingSyncResult;
import com.velvotro.browser.vclibrary.bean.base.Result;

final class SettingResultTimeStampFilter implements io.reactivex.functions.Predicate<Object> {
    final SyncService service;

    SettingResultTimeStampFilter(SyncService service) {
        this.service = service;
    }

    @Override
    public final boolean test(Object value) throws Exception {
        Result result = (Result) value;
        return result != null && result.getData() != null && !TextUtils.isEmpty(((SettingSyncResult)result.getData()).timeStamp);
    }
}
