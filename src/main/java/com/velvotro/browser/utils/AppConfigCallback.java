package com.velvotro.browser.utils;

import android.text.TextUtils;

import com.velvotro.browser.JuziApp;

/**
 * A non-empty body becomes the session id, both in memory and on disk. Empty bodies and failures
 * leave the previous id in place.
 */
final class AppConfigCallback implements NetworkRequests.Callback<String> {
    @Override
    public final void onResponse(NetworkRequests.Call<String> call, NetworkRequests.NetResponse<String> response) {
        if (response != null) {
            String body = response.body();
            if (!TextUtils.isEmpty(body)) {
                JuziApp.sessionId = body;
                String cachePath = UrlUtils.getSessionIdCachePath();
                FileUtils.writeBytes(cachePath, body.getBytes());
            }
        }
    }

    @Override
    public final void onFailure(NetworkRequests.Call<String> call, Throwable th) {
    }
}
