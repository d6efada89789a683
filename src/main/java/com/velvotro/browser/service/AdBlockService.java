/*
 * Bound service that hosts the ad-block engine and hands clients a binder for querying it. Native
 * code is warmed up when the class loads, before any instance exists. The engine is initialized in
 * onCreate, before any bind is served.
 */
package com.velvotro.browser.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.webview2.AdBlockEngine;
import com.velvotro.browser.jni.NativeManager;

public class AdBlockService extends Service {
    private Context context;
    /**
     * Every client that binds receives this same binder instance.
     */
    private IAdBlockService.IAdBlockServiceStub binder = new AdBlockServiceBinder(this);

    static {
        NativeManager.warmUp();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = JuziApp.getAppContext();
        AdBlockEngine.getInstance().initEngine();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
