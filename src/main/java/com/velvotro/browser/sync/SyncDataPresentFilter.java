package com.velvotro.browser.sync;

final class SyncDataPresentFilter implements io.reactivex.functions.Predicate<Object> {
    final SyncService service;

    SyncDataPresentFilter(SyncService service) {
        this.service = service;
    }

    @Override
    public final boolean test(Object value) throws Exception {
        okhttp3.ResponseBody response = (okhttp3.ResponseBody)value;
        // Passes only non-null values whose byteStream() result is also non-null.
        return response != null && response.byteStream() != null;
    }
}
