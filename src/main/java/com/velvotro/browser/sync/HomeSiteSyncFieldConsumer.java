/*
 * Stores the received Disposable in the service's settingSyncTask field, replacing whatever handle
 * that field held before.
 */
package com.velvotro.browser.sync;

final class HomeSiteSyncFieldConsumer implements io.reactivex.functions.Consumer<Object> {
    final SyncService service;

    HomeSiteSyncFieldConsumer(SyncService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object value) throws Exception {
        this.service.settingSyncTask = (io.reactivex.disposables.Disposable)value;
    }
}
