/*
 * Turns Retrofit's callback for Result-wrapped responses into two outcomes. onSuccess receives the
 * unwrapped data only when the HTTP status is 2xx, the body is present, its code is 0 and its data
 * is not null. Every other case, including call failures, ends in onError, which takes no
 * argument.
 */
package com.velvotro.browser.vclibrary.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.velvotro.browser.vclibrary.bean.base.Result;
import com.velvotro.browser.vclibrary.network.exception.EmptyResultException;
import com.velvotro.browser.vclibrary.network.exception.HttpStatusException;
import com.velvotro.browser.vclibrary.network.exception.ServerErrorException;

public abstract class ResultCallback<T> implements Callback<Result<T>> {
    @Override
    public final void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        // Exceptions thrown by onSuccess are caught here as well, so a failing success handler
        // leads to onError after it has partly run.
        try {
            if (!response.isSuccessful()) {
                throw new HttpStatusException((byte) 0);
            }

            Result<T> result = response.body();

            if (result == null) {
                throw new EmptyResultException();
            } else if (result.getCode() != 0) {
                result.getMessage();
                throw new ServerErrorException();
            } else if (result.getData() == null) {
                throw new EmptyResultException();
            }

            onSuccess(result.getData());
        } catch (Exception e) {
            onError();
        }
    }

    @Override
    public final void onFailure(Call<Result<T>> call, Throwable t) {
        // Failures of the call itself reach the same onError as a bad response.
        onError();
    }

    /**
     * 联网请求成功，服务器返回成功
     */
    public abstract void onSuccess(T result) throws Exception;

    /**
     * 联网请求error、返回值错误等
     */
    public abstract void onError();
}
