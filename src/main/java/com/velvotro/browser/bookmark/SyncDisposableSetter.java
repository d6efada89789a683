/*
 * Consumer that stores the Disposable it receives in the service's syncDisposable field, replacing
 * any earlier one, so the service keeps that subscription's handle.
 */
package com.velvotro.browser.bookmark;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

final class SyncDisposableSetter implements Consumer {

    final BookmarkService service;

    SyncDisposableSetter(BookmarkService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object disposable) throws Exception {
        service.syncDisposable = (Disposable) disposable;
    }
}
