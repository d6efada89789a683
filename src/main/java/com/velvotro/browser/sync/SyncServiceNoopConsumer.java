/*
 * RxJava consumer tied to SyncService whose accept ignores every item it receives.
 */
package com.velvotro.browser.sync;

final class SyncServiceNoopConsumer implements io.reactivex.functions.Consumer {
    final SyncService service;

    SyncServiceNoopConsumer(SyncService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object o) throws Exception {

    }
}
