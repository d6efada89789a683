/*
 * Once the preceding request succeeds, asks UserHomeSiteService to sync the home sites at once,
 * passing value first and key second. The response itself and any error are ignored.
 */
package com.velvotro.browser.sync;

import com.velvotro.browser.vclibrary.callback.ResultCallback;

final class UserHomeSiteObserver extends ResultCallback {
    final UserHomeSiteService service;
    final String key;
    final String value;

    UserHomeSiteObserver(UserHomeSiteService service, String key, String value) {
        this.service = service;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onSuccess(Object data) throws Exception {
        this.service.syncHomeSiteNow(this.value, this.key);
    }

    @Override
    public final void onError(Throwable error) {

    }
}
