/*
 * Builds the app's Retrofit and OkHttp setup on top of LibrarySetup. init reads the base URL from
 * a private SharedPreferences file, falls back to the given URL, and passes the result to setup.
 * The two overrides supply the Retrofit converters, the call adapter and the callback executor,
 * plus the OkHttp interceptors, cookie jar and timeouts. getRetrofit returns the inherited params
 * field.
 */
package com.velvotro.browser.vclibrary.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.velvotro.browser.library.setup.LibrarySetup;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.TimeUnit;

public final class HttpClientConfig extends LibrarySetup {
    /**
     * getBaseUrl and setBaseUrl share this file name and the key below, so a value written by one
     * is read by the other.
     */
    static final String PREFS_NAME = "api_server";
    static final String KEY_BASE_URL = "base_url";

    /**
     * This constructor Context goes to CommonParamsInterceptor; init's own context parameter only
     * serves the base URL lookup and setup.
     */
    private Context context;

    public HttpClientConfig(Context context) {
        this.context = context;
    }

    /**
     * Builds the client for the base URL the setting holds; the given URL is its default.
     */
    public final void init(Context context, String baseUrl) {
        // A stored URL takes precedence. If setBaseUrl saved X earlier, setup receives X even when
        // baseUrl differs.
        setup(context, getBaseUrl(context, baseUrl));
    }

    /** The setting that points the app's API at another server. */
    public static String getBaseUrl(Context context, String defaultUrl) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_BASE_URL, defaultUrl);
    }

    public static void setBaseUrl(Context context, String baseUrl) {
        // commit writes synchronously. The new value only takes effect when init runs again,
        // because init reads it at call time.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_BASE_URL, baseUrl).commit();
    }

    @Override
    protected final void configureParams(Retrofit.Builder builder) {
        // Retrofit tries converter factories in the order they were added, so the scalars
        // converter handles String bodies and parts as plain text before Gson sees them. Every
        // other type goes to Gson.
        builder.addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor(new MainThreadExecutor());
    }

    @NonNull
    @Override
    protected final void configureSettings(OkHttpClient.Builder builder) {
        CommonParamsInterceptor commonParamsInterceptor = new CommonParamsInterceptor(context);
        EmptyDataProvider emptyDataProvider = new EmptyDataProvider();

        // Each of the three timeouts is 20000 ms, or 20 seconds.
        builder.addInterceptor(commonParamsInterceptor)
                .cookieJar(emptyDataProvider)
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .writeTimeout(20000L, TimeUnit.MILLISECONDS);

        // Application interceptors run in the order they were added. The URL is therefore
        // rewritten first, and every retry re-sends that same rewritten request, with the same cv
        // value.
        builder.addInterceptor(new RetryInterceptor());
    }

    /**
     * Returns the Retrofit instance that LibrarySetup.setup built.
     */
    public final Retrofit getRetrofit() {
        return params;
    }
}
