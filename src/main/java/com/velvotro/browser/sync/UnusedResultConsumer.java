/*
 * Consumer whose accept body is empty, so values emitted into it produce no side effect.
 */
package com.velvotro.browser.sync;

final class UnusedResultConsumer implements io.reactivex.functions.Consumer<Object> {
    final SyncService service;

    UnusedResultConsumer(SyncService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object value) throws Exception {
    }
}
