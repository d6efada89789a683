package com.velvotro.browser.sync;

import io.reactivex.functions.Predicate;

final class SettingResultFilter implements Predicate {
    final SyncService service;

    SettingResultFilter(SyncService service) {
        this.service = service;
    }

    /**
     * Passes only a non-null response whose O00000o0() value is also non-null.
     */
    @Override
    public final boolean test(Object o) throws Exception {
        O00000Oo.O00O0o00 response = (O00000Oo.O00O0o00) o;
        return response != null && response.O00000o0() != null;
    }
}
