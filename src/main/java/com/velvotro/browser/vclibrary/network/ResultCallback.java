package com.velvotro.browser.vclibrary.network;

import O00000o.O00000Oo_2;
import O00000o.O00000o_2;
import O00000o.O000OOo;

import com.velvotro.browser.vclibrary.bean.base.Result;
import com.velvotro.browser.vclibrary.network.exception.EmptyResultException;
import com.velvotro.browser.vclibrary.network.exception.HttpStatusException;
import com.velvotro.browser.vclibrary.network.exception.ServerErrorException;

/**
 * Checks run in a fixed order: HTTP status, then a missing body, then a nonzero code, then missing
 * data. The first one that fails ends in onError, and the caller cannot tell which one it was.
 */
public abstract class ResultCallback<T> implements O00000o_2<Result<T>> {
    @Override
    public final void O000000o(O00000Oo_2<Result<T>> call, O000OOo<Result<T>> response) {
        try {
            if (!response.O00000o0()) {
                throw new HttpStatusException((byte) 0);
            }

            Result<T> result = response.O00000o();

            if (result == null) {
                throw new EmptyResultException();
            } else if (result.getCode() != 0) {
                result.getMessage();
                throw new ServerErrorException();
            } else if (result.getData() == null) {
                throw new EmptyResultException();
            }

            // onSuccess runs inside the try, so an exception it throws also reaches onError,
            // possibly after some of its work is already done.
            onSuccess(result.getData());
        } catch (Exception e) {
            onError();
        }
    }

    @Override
    public final void O000000o(O00000Oo_2<Result<T>> call, Throwable t) {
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
