/*
 * Stores the received Disposable in the service's settingUploadTask field, keeping a handle to the
 * settings upload. Non-Disposable values fail the cast.
 */
package com.velvotro.browser.sync;

final class SyncServiceDisposableFieldSetter implements io.reactivex.functions.Consumer<Object> {
    final SyncService service;

    SyncServiceDisposableFieldSetter(SyncService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object value) throws Exception {
        this.service.settingUploadTask = (io.reactivex.disposables.Disposable)value;
    }
}
