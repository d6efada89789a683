package com.velvotro.browser.utils;

/**
 * Caches the response body through UrlUtils and writes it to the cache path. On failure nothing is
 * written and any earlier file is kept.
 */
final class FileWriteCallback implements NetworkRequests.Callback<String> {
    @Override
    public final void onResponse(NetworkRequests.Call<String> call, NetworkRequests.NetResponse<String> response) {
        if (response != null) {
            String body = response.body();
            UrlUtils.cacheUrl(body);
            String cachePath = UrlUtils.getCachePath();
            FileUtils.writeBytes(cachePath, body.getBytes());
        }
    }

    @Override
    public final void onFailure(NetworkRequests.Call<String> call, Throwable th) {
    }
}
