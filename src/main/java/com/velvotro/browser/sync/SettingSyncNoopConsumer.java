/*
 * RxJava consumer tied to SyncService that ignores every item it receives.
 */
package com.velvotro.browser.sync;

final class SettingSyncNoopConsumer implements io.reactivex.functions.Consumer {
    final SyncService service;

    SettingSyncNoopConsumer(SyncService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object key) throws Exception {
    }
}
