package com.velvotro.browser.library.retry;

import io.reactivex.O00000o.O00000Oo.O000O0OO;
import io.reactivex.O00000o0.O0000O0o;
import io.reactivex.O0000Oo_2;

import java.net.UnknownHostException;

final class RetryErrorHandler implements O0000O0o {
    final RetryMapper mapper;

    RetryErrorHandler(RetryMapper retryMapper) {
        this.mapper = retryMapper;
    }

    @Override
    public final Object O000000o(Object error) throws Exception {
        Throwable throwable = (Throwable) error;
        if (throwable instanceof UnknownHostException) {
            return O0000Oo_2.O00000Oo(throwable);
        }
        O0000Oo_2 errorSource = O0000Oo_2.O00000o0(throwable);
        O0000Oo_2 counter = O0000Oo_2.O00000o0();
        RetryCountCombiner combiner = new RetryCountCombiner(this);
        O000O0OO.O000000o(counter, "other is null");
        return O0000Oo_2.O00000Oo(errorSource, counter, combiner).O000000o(new RetryDelayFunction(this));
    }
}
