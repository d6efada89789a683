/*
 * Records the received Disposable in the service's homeSiteUploadTask field, keeping a handle to
 * the running home-site upload. A non-Disposable value makes the cast throw.
 */
package com.velvotro.browser.sync;

final class HomeSiteSyncDisposableConsumer implements io.reactivex.functions.Consumer<Object> {
    final SyncService service;

    HomeSiteSyncDisposableConsumer(SyncService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object value) throws Exception {
        io.reactivex.disposables.Disposable task = (io.reactivex.disposables.Disposable)value;
        this.service.homeSiteUploadTask = task;
    }
}
