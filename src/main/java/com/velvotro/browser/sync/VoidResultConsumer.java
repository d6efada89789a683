/*
 * Consumer with an empty accept, so it discards whatever value the stream emits.
 */
package com.velvotro.browser.sync;

final class VoidResultConsumer implements io.reactivex.functions.Consumer<Object> {
    final SyncService service;

    VoidResultConsumer(SyncService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object value) throws Exception {
    }
}
