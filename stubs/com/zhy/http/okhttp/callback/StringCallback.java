/*
 * A stand-in for OkHttpUtils' StringCallback (com.zhy.http.okhttp.callback): the body as a String.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
