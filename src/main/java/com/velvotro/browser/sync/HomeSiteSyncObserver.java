/*
 * Handles a successful home-site sync response. With a local avatar, the server time stamp is
 * saved under the key. Without one, the saved time is reset to "" and the user home-site table is
 * cleared. onError does nothing.
 */
package com.velvotro.browser.sync;

import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.vclibrary.bean.HomeSiteSyncResult;
import com.velvotro.browser.vclibrary.callback.ResultCallback;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.vclibrary.dao.UserHomeSiteDao;

final class HomeSiteSyncObserver extends ResultCallback {
    final SyncService service;
    final String key;

    HomeSiteSyncObserver(SyncService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public final void onSuccess(Object value) throws Exception {
        // The received value must be a HomeSiteSyncResult, or the cast throws.
        HomeSiteSyncResult result = (HomeSiteSyncResult) value;
        LoginHelper.getInstance();
        if(LoginHelper.hasLocalAvatar()) {
            HomeSiteSyncManager.getInstance();
            HomeSiteSyncManager.saveLocalSyncTime(this.key, result.timeStamp);
        } else {
            HomeSiteSyncManager.getInstance();
            HomeSiteSyncManager.saveLocalSyncTime(this.key, "");
            // The service itself serves as the Context for the database helper.
            UserHomeSiteDao.getInstance(DatabaseHelper.getInstance(this.service)).clearAll();
        }
    }

    @Override
    public final void onError(Throwable error) {

    }
}
