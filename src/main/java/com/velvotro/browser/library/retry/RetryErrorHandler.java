package com.velvotro.browser.library.retry;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.UnknownHostException;

final class RetryErrorHandler implements Function<Throwable, ObservableSource<Long>> {
    final RetryMapper mapper;

    RetryErrorHandler(RetryMapper retryMapper) {
        this.mapper = retryMapper;
    }

    @Override
    public final ObservableSource<Long> apply(Throwable error) throws Exception {
        Throwable throwable = error;
        if (throwable instanceof UnknownHostException) {
            return Observable.error(throwable);
        }
        Observable<Throwable> errorSource = Observable.just(throwable);
        Observable<Integer> counter = Observable.range(1, 3);
        RetryCountCombiner combiner = new RetryCountCombiner(this);
        return Observable.zip(errorSource, counter, combiner).flatMap(new RetryDelayFunction(this));
    }
}
