/*
 * Appends a fixed set of client-identifying query parameters to the URL of every request that
 * passes through, then sends the rewritten request down the OkHttp chain. The values come from the
 * app version (through DeviceIdUtils and the stored Context), the default Locale's language and
 * country, the Android release and the device model. addQueryParameter appends and does not
 * replace, so a URL that already has one of these names ends up carrying both values.
 */
package com.velvotro.browser.vclibrary.network;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;
import android.os.Build;

import com.velvotro.browser.library.util.DeviceIdUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.Random;

/**
 * The Context is kept only so that the version name and code can be read on each request.
 */
public final class CommonParamsInterceptor implements Interceptor {
    private Context context;

    public CommonParamsInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The Locale is read again on every call, so a language change affects the next request.
        // cv gets a new random value in 0..49999 each time, so two identical requests can go out
        // as cv=123 and then cv=40871.
        HttpUrl modifiedUrl = request.url().newBuilder()
                .addQueryParameter("mp", "android")
                .addQueryParameter("appName", "downloader")
                .addQueryParameter("ver", DeviceIdUtils.getVersionName(context))
                .addQueryParameter("verCode", String.valueOf(DeviceIdUtils.getVersionCode(context)))
                .addQueryParameter("lan", Locale.getDefault().getLanguage())
                .addQueryParameter("os", Build.VERSION.RELEASE)
                .addQueryParameter("mcc", "")
                .addQueryParameter("area", Locale.getDefault().getCountry())
                .addQueryParameter("mmod", DeviceIdUtils.getDeviceModel())
                .addQueryParameter("mid", "")
                .addQueryParameter("cv", String.valueOf(new Random().nextInt(50000)))
                .addQueryParameter("from", "googleplay")
                .build();

        // Only the URL is swapped, and the method, headers and body of the original request are
        // kept.
        return chain.proceed(request.newBuilder().url(modifiedUrl).build());
    }
}
