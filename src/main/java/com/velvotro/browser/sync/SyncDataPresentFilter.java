package com.velvotro.browser.sync;

final class SyncDataPresentFilter implements io.reactivex.functions.Predicate<Object> {
    final SyncService service;

    SyncDataPresentFilter(SyncService service) {
        this.service = service;
    }

    @Override
    public final boolean test(Object value) throws Exception {
        O00000Oo.O00O0o00 response = (O00000Oo.O00O0o00)value;
        // Passes only non-null values whose O00000o0() result is also non-null.
        return response != null && response.O00000o0() != null;
    }
}
