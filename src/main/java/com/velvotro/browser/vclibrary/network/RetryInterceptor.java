/*
 * Re-sends a request while its response is not 2xx, up to maxRetries extra times, so the default
 * of 2 allows at most three attempts. Each attempt is logged with its number. An IOException from
 * proceed is not caught, so it ends the loop and propagates.
 */
package com.velvotro.browser.vclibrary.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;

public final class RetryInterceptor implements Interceptor {
    private int retryCount = 0;
    /**
     * 最大重试次数
     */
    public int maxRetries = 2;

    @Override
    public final Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        // 每个请求单独计数
        int retryCount = 0;

        Request request = chain.request();
        Response response = chain.proceed(request);

        Log.i("sniper", request.url() + "重试 num:"+retryCount);

        while (!response.isSuccessful() && retryCount < maxRetries) {
            retryCount++;

            Log.i("sniper", request.url() + "重试 num:"+retryCount);

            // The rejected response is closed before it is replaced so that its connection is
            // released.
            response.close();
            response = chain.proceed(request);
        }

        return response;
    }
}
