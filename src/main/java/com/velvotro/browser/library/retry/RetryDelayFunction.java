/*
 * Turns a retry attempt number into a one-shot timer, so each retry waits exponentially longer,
 * using the base held by the handler's mapper.
 */
package com.velvotro.browser.library.retry;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

final class RetryDelayFunction implements Function<Integer, ObservableSource<Long>> {
    final RetryErrorHandler handler;

    RetryDelayFunction(RetryErrorHandler retryErrorHandler) {
        this.handler = retryErrorHandler;
    }

    @Override
    public final ObservableSource<Long> apply(Integer attempt) throws Exception {
        // With base 2, attempt 3 waits 8 seconds and attempt 0 waits 1 second; the cast to long
        // truncates the double from Math.pow.
        Integer num = attempt;
        // Delay grows as base^attempt seconds.
        return Observable.timer((long) Math.pow(this.handler.mapper.base, num.intValue()), TimeUnit.SECONDS);
    }
}
