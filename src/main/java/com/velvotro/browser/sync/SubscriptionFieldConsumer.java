/*
 * Stores each Disposable it receives in the service's homeSiteSyncTask field. Every call replaces
 * whatever subscription was stored there before.
 */
package com.velvotro.browser.sync;

final class SubscriptionFieldConsumer implements io.reactivex.functions.Consumer {
    final UserHomeSiteService service;

    SubscriptionFieldConsumer(UserHomeSiteService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object o) throws Exception {
        io.reactivex.disposables.Disposable s = (io.reactivex.disposables.Disposable) o;
        service.homeSiteSyncTask = s;
    }
}
