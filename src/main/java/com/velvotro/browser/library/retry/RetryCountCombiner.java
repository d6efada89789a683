/*
 * Combines an error with an attempt number and returns the attempt number unchanged; the error is
 * not read.
 */
package com.velvotro.browser.library.retry;

import io.reactivex.functions.BiFunction;

final class RetryCountCombiner implements BiFunction<Throwable, Integer, Integer> {
    final RetryErrorHandler handler;

    RetryCountCombiner(RetryErrorHandler retryErrorHandler) {
        this.handler = retryErrorHandler;
    }

    @Override
    public final Integer apply(Throwable error, Integer attempt) throws Exception {
        return attempt;
    }
}
