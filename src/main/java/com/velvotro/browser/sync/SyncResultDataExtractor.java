package com.velvotro.browser.sync;

final class SyncResultDataExtractor implements io.reactivex.functions.Function<Object, Object> {
    final SyncService service;

    SyncResultDataExtractor(SyncService service) {
        this.service = service;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        // Maps each incoming value to the result of its O00000o0() call.
        return ((O00000Oo.O00O0o00)value).O00000o0();
    }
}
