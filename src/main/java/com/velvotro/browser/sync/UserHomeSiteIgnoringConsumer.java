/*
 * RxJava consumer tied to UserHomeSiteService that discards every item it receives.
 */
package com.velvotro.browser.sync;

final class UserHomeSiteIgnoringConsumer implements io.reactivex.functions.Consumer {
    final UserHomeSiteService service;

    UserHomeSiteIgnoringConsumer(UserHomeSiteService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object o) throws Exception {
    }
}
