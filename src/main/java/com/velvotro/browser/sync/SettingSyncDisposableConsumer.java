/*
 * Keeps the Disposable of a settings sync subscription in the service's settingSyncTask,
 * overwriting any earlier handle there.
 */
package com.velvotro.browser.sync;

final class SettingSyncDisposableConsumer implements io.reactivex.functions.Consumer<Object> {
    final SyncService service;

    SettingSyncDisposableConsumer(SyncService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object value) throws Exception {
        this.service.settingSyncTask = (io.reactivex.disposables.Disposable)value;
    }
}
