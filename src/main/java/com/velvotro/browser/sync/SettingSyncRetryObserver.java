package com.velvotro.browser.sync;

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
        // Any success restarts syncSettings with the same key and value. Errors end the chain
        // without another attempt.
        this.service.syncSettings(this.value, this.key);
    }

    @Override
    public final void onError(Throwable error) {

    }
}
