/*
 * Handles a Retrofit string response by handing the body to UrlUtils.cacheUrl and writing its
 * bytes to UrlUtils.getCachePath(). Only a null body is skipped, so an empty body is still cached
 * and written. Failures are ignored.
 */
package com.velvotro.browser.utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class FileWriteCallback implements Callback<String> {
    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        if (response != null && response.body() != null) {
            String body = response.body();
            UrlUtils.cacheUrl(body);
            String cachePath = UrlUtils.getCachePath();
            FileUtils.writeBytes(cachePath, body.getBytes());
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable th) {
    }
}
