package com.velvotro.browser.library.retry;

import io.reactivex.O00000o0.O0000O0o;
import io.reactivex.O0000Oo_2;

public final class RetryMapper implements O0000O0o {
    long base;

    public RetryMapper(long sBaseTime) {
        this.base = sBaseTime;
    }

    @Override
    public final Object O000000o(Object errors) throws Exception {
        return ((O0000Oo_2) errors).O000000o(new RetryErrorHandler(this));
    }
}
