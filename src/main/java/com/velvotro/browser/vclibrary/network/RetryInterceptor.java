package com.velvotro.browser.vclibrary.network;

import O00000Oo.O00O00Oo;
import O00000Oo.O00O0Oo;
import O00000Oo.O00O0Oo0;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;

/**
 * With maxRetries at 2, a failing request is sent at most 3 times. Only unsuccessful responses are
 * retried; an IOException from the chain leaves the loop at once.
 */
public final class RetryInterceptor implements O00O0Oo {
    private int retryCount = 0;
    /**
     * 最大重试次数
     */
    public int maxRetries = 2;

    @Override
    public final O00O0Oo0 O000000o(@NonNull O00O0Oo.O000000o_2 chain) throws IOException {
        // 每个请求单独计数
        retryCount = 0;

        O00O00Oo request = chain.O000000o();
        O00O0Oo0 response = chain.O000000o(request);

        Log.i("sniper", request.O000000o() + "重试 num:"+retryCount);

        while (!response.O00000o0() && retryCount < maxRetries) {
            retryCount++;

            Log.i("sniper", request.O000000o() + "重试 num:"+retryCount);

            response = chain.O000000o(request);
        }

        return response;
    }
}
