/*
 * Retrofit callback for the report URL request. It receives an LGResultBean on a response or a
 * Throwable on failure, and neither path changes any application state.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.vclibrary.bean.LGResultBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ReportUrlCallback implements Callback<LGResultBean> {
    final BrowserToolbar controller;
    ReportUrlCallback(BrowserToolbar c) {
        controller = c;
    }

    @Override
    public void onResponse(Call<LGResultBean> call, Response<LGResultBean> response) {
        // The message is assembled but not logged
        String tag = BrowserToolbar.TAG;
        // body() is null for an unsuccessful HTTP status, and append then adds the text null
        // instead of throwing.
        new StringBuilder("reportUrl onResponse = ").append(response.body());
    }

    @Override
    public void onFailure(Call<LGResultBean> call, Throwable t) {
        // The message is assembled but not logged
        String tag = BrowserToolbar.TAG;
        // toString gives the exception's class name followed by its message, if any.
        new StringBuilder("reportUrl onFailure = ").append(t.toString());
    }
}
