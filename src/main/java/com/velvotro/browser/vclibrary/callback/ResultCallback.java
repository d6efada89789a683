/*
 * Turns an RxJava observer of Result envelopes into one onSuccess hook for the unwrapped payload.
 * Each envelope is checked for null, a nonzero code and null data before onSuccess runs. Every
 * failure, including an exception thrown by onSuccess, goes to onError, which subclasses must
 * still implement. Subscription and completion are ignored.
 */
package com.velvotro.browser.vclibrary.callback;

import com.velvotro.browser.vclibrary.bean.base.Result;
import com.velvotro.browser.vclibrary.network.exception.EmptyResultException;
import com.velvotro.browser.vclibrary.network.exception.ServerErrorException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResultCallback<T> implements Observer<Result<T>> {
    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(Result<T> tResult) {
        try {
            if (tResult == null) {
                throw new EmptyResultException();
            }

            // Any code other than 0 counts as a server failure, even when data is present.
            if (tResult.getCode() != 0) {
                tResult.getMessage();
                throw new ServerErrorException();
            }

            if (tResult.getData() == null) {
                throw new EmptyResultException();
            }
            onSuccess(tResult.getData());
        } catch (Exception e) {
            // forwards the failure to the observer's error callback
            onError(e);
        }
    }

    /**
     * May throw, and the exception is routed to onError instead of escaping onNext.
     */
    public abstract void onSuccess(T result) throws Exception;

    @Override
    public final void onComplete() {

    }
}
