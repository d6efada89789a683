/*
 * Saves the received Disposable in the service's homeSiteSyncTask field, replacing the earlier
 * handle. This is the same field that SyncServiceDisposableFieldConsumer sets.
 */
package com.velvotro.browser.sync;

final class SyncServiceDisposableConsumer implements io.reactivex.functions.Consumer<Object> {
    final SyncService service;

    SyncServiceDisposableConsumer(SyncService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object value) throws Exception {
        this.service.homeSiteSyncTask = (io.reactivex.disposables.Disposable)value;
    }
}
