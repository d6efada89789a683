package com.velvotro.browser.library.retry;

import io.reactivex.O00000o0.O00000Oo_2;

final class RetryCountCombiner implements O00000Oo_2 {
    final RetryErrorHandler handler;

    RetryCountCombiner(RetryErrorHandler retryErrorHandler) {
        this.handler = retryErrorHandler;
    }

    @Override
    public final Object O000000o(Object error, Object attempt) throws Exception {
        return (Integer) attempt;
    }
}
