/*
 * Passes a Result only when getData() is non-null. A null Result throws a NullPointerException
 * rather than being filtered out.
 */
package com.velvotro.browser.sync;

import com.velvotro.browser.vclibrary.bean.base.Result;

final class ResultHasDataFilter implements io.reactivex.functions.Predicate<Object> {
    final SyncService service;

    ResultHasDataFilter(SyncService service) {
        this.service = service;
    }

    @Override
    public final boolean test(Object value) throws Exception {
        return ((Result)value).getData() != null;
    }
}
