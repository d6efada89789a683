package com.velvotro.browser.sync;

final class SyncResultDataExtractor implements io.reactivex.functions.Function<Object, Object> {
    final SyncService service;

    SyncResultDataExtractor(SyncService service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        // Maps each incoming value to the result of its byteStream() call.
        return ((okhttp3.ResponseBody)value).byteStream();
    }
}
