/*
 * Writes each received Disposable to homeSiteSyncTask, the same field SubscriptionFieldConsumer
 * sets. Whichever consumer runs last wins.
 */
package com.velvotro.browser.sync;

final class SubscriptionHolderConsumer implements io.reactivex.functions.Consumer {
    final UserHomeSiteService service;

    SubscriptionHolderConsumer(UserHomeSiteService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object o) throws Exception {
        io.reactivex.disposables.Disposable d = (io.reactivex.disposables.Disposable) o;
        service.homeSiteSyncTask = d;
    }
}
