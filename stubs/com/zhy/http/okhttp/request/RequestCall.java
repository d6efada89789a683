/*
 * A stand-in for OkHttpUtils' RequestCall (com.zhy.http.okhttp.request): runs the GET
 * asynchronously and hands the body or the failure to the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final String url;
    private final Map<String, String> headers;

    public RequestCall(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /**
     * Unlike the library's execute, this one never calls the callback's onBefore or onAfter and
     * does not replace a null callback with a default one, so a null callback throws a
     * NullPointerException on the main thread once the result is delivered.
     */
    public void execute(Callback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            request = builder.build();
        } catch (RuntimeException e) {
            handler.post(new Delivery(callback, null, e));
            return;
        }
        OkHttpUtils.getClient().newCall(request).enqueue(new Forwarder(callback, handler));
    }

    static final class Forwarder implements okhttp3.Callback {
        final Callback callback;
        final Handler handler;

        Forwarder(Callback callback, Handler handler) {
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            handler.post(new Delivery(callback, null, e));
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                if (!response.isSuccessful()) {
                    handler.post(new Delivery(callback, null, new IOException("HTTP " + response.code())));
                    return;
                }
                handler.post(new Delivery(callback, callback.parseNetworkResponse(response), null));
            } catch (Exception e) {
                handler.post(new Delivery(callback, null, e));
            } finally {
                response.close();
            }
        }
    }

    static final class Delivery implements Runnable {
        final Callback callback;
        final Object result;
        final Exception error;

        Delivery(Callback callback, Object result, Exception error) {
            this.callback = callback;
            this.result = result;
            this.error = error;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onResponse(result);
            }
        }
    }
}
