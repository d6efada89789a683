package com.velvotro.browser.library.setup;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Extend this class to create and setup new libraries.
 * Implement [configureSettings] and [configureParams] with your library specific code.
 */
public abstract class LibrarySetup {

    //Shared settings, built in setup().
    protected OkHttpClient settings;

    //Library params, built in setup() from the settings.
    protected Retrofit params;

    //Context passed to setup().
    protected Context context;

    //-- PUBLIC ENTRY --

    /**
     * Initiates library settings and params (based on implemented methods in subclass).
     */
    public final void setup(@NonNull Context context, @NonNull String uiMode) {

        //Store context for reference...
        this.context = context;

        //Configure settings.
        OkHttpClient.Builder settingsBuilder = new OkHttpClient.Builder();
        configureSettings(settingsBuilder);
        this.settings = settingsBuilder.build();

        //Configure params.
        Retrofit.Builder paramsBuilder = new Retrofit.Builder();
        {
            //Initialize.
            paramsBuilder.baseUrl(uiMode);
            paramsBuilder.client(settings);

            //Build.
            configureParams(paramsBuilder);
            params = paramsBuilder.build();
        }
    }

    //-- PROTECTED METHODS --

    protected abstract void configureSettings(OkHttpClient.Builder builder);

    protected abstract void configureParams(Retrofit.Builder builder);
}
