package com.velvotro.browser.vclibrary.callback;

import com.velvotro.browser.vclibrary.bean.base.Result;
import com.velvotro.browser.vclibrary.network.exception.EmptyResultException;
import com.velvotro.browser.vclibrary.network.exception.ServerErrorException;

import io.reactivex.O00oOooO;

public abstract class ResultCallback<T> implements O00oOooO<Result<T>> {
    @Override
    public final void O000000o(io.reactivex.O000000o.O00000Oo_2 d) {

    }

    @Override
    public final void O00000Oo(Result<T> tResult) {
        try {
            if (tResult == null) {
                throw new EmptyResultException();
            }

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
            O000000o(e);
        }
    }

    public abstract void onSuccess(T result) throws Exception;

    @Override
    public final void m_() {

    }
}
