/*
 * Retry schedule entry point: apply flat-maps every error in the error stream through a new
 * RetryErrorHandler that refers back to this mapper.
 */
package com.velvotro.browser.library.retry;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public final class RetryMapper implements Function<Observable<Throwable>, ObservableSource<?>> {
    /**
     * Exponent base in seconds, read by RetryDelayFunction through the handler on each retry.
     */
    long base;

    public RetryMapper(long sBaseTime) {
        this.base = sBaseTime;
    }

    @Override
    public final ObservableSource<?> apply(Observable<Throwable> errors) throws Exception {
        return errors.flatMap(new RetryErrorHandler(this));
    }
}
