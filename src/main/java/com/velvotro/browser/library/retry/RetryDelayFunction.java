package com.velvotro.browser.library.retry;

import io.reactivex.O00000o0.O0000O0o;
import io.reactivex.O0000Oo_2;

import java.util.concurrent.TimeUnit;

final class RetryDelayFunction implements O0000O0o {
    final RetryErrorHandler handler;

    RetryDelayFunction(RetryErrorHandler retryErrorHandler) {
        this.handler = retryErrorHandler;
    }

    @Override
    public final Object O000000o(Object attempt) throws Exception {
        Integer num = (Integer) attempt;
        // Delay grows as base^attempt seconds.
        return O0000Oo_2.O000000o((long) Math.pow(this.handler.mapper.base, num.intValue()), TimeUnit.SECONDS);
    }
}
