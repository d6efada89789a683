/*
 * Handles a settings sync response the same way as SettingSyncFallbackObserver. With a local
 * avatar, the server time stamp is saved under the key. Otherwise the saved time is cleared to ""
 * and the local settings are uploaded through SyncManager. onError does nothing.
 */
package com.velvotro.browser.sync;

import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.vclibrary.bean.SettingSyncResult;
import com.velvotro.browser.vclibrary.callback.ResultCallback;

final class SettingSyncLoginObserver extends ResultCallback {
    final SyncService service;
    final String key;

    SettingSyncLoginObserver(SyncService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public final void onSuccess(Object value) throws Exception {
        SettingSyncResult result = (SettingSyncResult)value;
        LoginHelper.getInstance();
        if(LoginHelper.hasLocalAvatar()) {
            SyncManager.getInstance();
            SyncManager.saveLocalSyncTime(this.key, result.timeStamp);
        } else {
            SyncManager.getInstance();
            SyncManager.saveLocalSyncTime(this.key, "");
            SyncManager.getInstance().uploadSettings();
        }
    }

    @Override
    public final void onError(Throwable error) {

    }
}
