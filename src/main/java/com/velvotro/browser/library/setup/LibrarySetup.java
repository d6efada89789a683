package com.velvotro.browser.library.setup;

import O00000Oo.O000o0;

import O00000o.O000Oo0;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Extend this class to create and setup new libraries.
 * Implement [configureSettings] and [configureParams] with your library specific code.
 */
public abstract class LibrarySetup {

    //Shared settings, built in setup().
    protected O000o0 settings;

    //Library params, built in setup() from the settings.
    protected O000Oo0 params;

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
        O000o0.O000000o_2 settingsBuilder = new O000o0.O000000o_2();
        configureSettings(settingsBuilder);
        this.settings = settingsBuilder.O00000o0();

        //Configure params.
        O000Oo0.O000000o_2 paramsBuilder = new O000Oo0.O000000o_2();
        {
            //Initialize.
            paramsBuilder.O000000o(uiMode);
            paramsBuilder.O000000o(settings);

            //Build.
            configureParams(paramsBuilder);
            params = paramsBuilder.O000000o();
        }
    }

    //-- PROTECTED METHODS --

    protected abstract void configureSettings(O000o0.O000000o_2 builder);

    protected abstract void configureParams(O000Oo0.O000000o_2 builder);
}
