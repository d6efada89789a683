/*
 * Stores each Disposable it receives in the service's homeSiteUploadTask field. Every call
 * overwrites the reference held before.
 */
package com.velvotro.browser.sync;

final class SubscriptionConsumer implements io.reactivex.functions.Consumer {
    final UserHomeSiteService service;

    SubscriptionConsumer(UserHomeSiteService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object o) throws Exception {
        io.reactivex.disposables.Disposable s = (io.reactivex.disposables.Disposable) o;
        service.homeSiteUploadTask = s;
    }
}
