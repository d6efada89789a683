/*
 * Keeps a Result whose getData() is non-null and drops the rest. The value is cast with no null
 * check, so null input throws.
 */
package com.velvotro.browser.sync;

import com.velvotro.browser.vclibrary.bean.base.Result;

final class ResultPresenceFilter implements io.reactivex.functions.Predicate<Object> {
    final SyncService service;

    ResultPresenceFilter(SyncService service) {
        this.service = service;
    }

    @Override
    public final boolean test(Object value) throws Exception {
        return ((Result)value).getData() != null;
    }
}
