/*
 * RxJava consumer for UserHomeSiteService whose accept ignores each item.
 */
package com.velvotro.browser.sync;

final class UserHomeSiteNoopConsumer implements io.reactivex.functions.Consumer {
    final UserHomeSiteService service;

    UserHomeSiteNoopConsumer(UserHomeSiteService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object o) throws Exception {
    }
}
