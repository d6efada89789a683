/*
 * Stores the text body of a successful Retrofit response as the session id in JuziApp.sessionId
 * and also writes it to the file at UrlUtils.getSessionIdCachePath(). Failed calls are ignored.
 */
package com.velvotro.browser.utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.text.TextUtils;

import com.velvotro.browser.JuziApp;

final class AppConfigCallback implements Callback<String> {
    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        if (response != null) {
            String body = response.body();
            // Only a non-empty body replaces the session id, so an empty or null reply leaves the
            // current value and its cached file as they are.
            if (!TextUtils.isEmpty(body)) {
                JuziApp.sessionId = body;
                String cachePath = UrlUtils.getSessionIdCachePath();
                FileUtils.writeBytes(cachePath, body.getBytes());
            }
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable th) {
    }
}
