package com.velvotro.browser.sync;

import android.util.Log;

/**
 * Logs a failed settings download; the local settings stay as they are.
 */
final class SettingDownloadErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    final SyncService service;

    SettingDownloadErrorConsumer(SyncService service) {
        this.service = service;
    }

    @Override
    public final void accept(Throwable error) throws Exception {
        Log.w("SyncService", "settings download failed", error);
    }
}
