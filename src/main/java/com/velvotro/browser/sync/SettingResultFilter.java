package com.velvotro.browser.sync;

import io.reactivex.functions.Predicate;

final class SettingResultFilter implements Predicate {
    final SyncService service;

    SettingResultFilter(SyncService service) {
        this.service = service;
    }

    /**
     * Passes only a non-null response whose byteStream() value is also non-null.
     */
    @Override
    public final boolean test(Object o) throws Exception {
        okhttp3.ResponseBody response = (okhttp3.ResponseBody) o;
        return response != null && response.byteStream() != null;
    }
}
