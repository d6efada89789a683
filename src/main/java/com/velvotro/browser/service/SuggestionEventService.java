/*
 * A started service that posts the stored suggestion event, parsed from JSON, to the given address
 * and then stops itself.
 */
package com.velvotro.browser.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.vclibrary.bean.SuggestionEvent;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

/**
 * Sends the stored search-suggestion events to the address given in the "url" extra.
 */
public class SuggestionEventService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated as having no url; with no url or no stored event, nothing is
        // sent.
        String url = intent == null ? null : intent.getStringExtra("url");
        String stored = AppConfig.getInstance().getSuggestionEvent();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(stored)) {
            SuggestionEvent event = new Gson().fromJson(stored, SuggestionEvent.class);
            ApiClient.getInstance().sendSuggestionEvent(url, event).enqueue(new SuggestionEventCallback(this));
        }
        // Stops at once; the request is already queued and finishes in SuggestionEventCallback,
        // which is given this service. START_NOT_STICKY keeps the system from restarting the
        // service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
