package com.velvotro.browser.sync;

import android.content.Intent;

import com.velvotro.browser.vclibrary.callback.ResultCallback;

final class SettingSyncRetryObserver extends ResultCallback {
    final SyncService service;
    final String key;
    final String value;

    SettingSyncRetryObserver(SyncService service, String key, String value) {
        this.service = service;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onSuccess(Object data) throws Exception {
        // The home-site check passed: the home-site-only service syncs at once (type 0) with the
        // same key and value. Errors end the chain without another attempt.
        this.service.startService(new Intent(this.service, UserHomeSiteService.class).putExtra("sync_type", 0)
                .putExtra("user_token", this.value).putExtra("user_id", this.key));
    }

    @Override
    public final void onError(Throwable error) {

    }
}
