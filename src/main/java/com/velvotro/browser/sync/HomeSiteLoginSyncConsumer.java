/*
 * Runs after a home-site download step emits. It reloads the user home sites from the online file,
 * then saves the time stamp of the result captured at construction under the key, but only if a
 * local avatar exists. The emitted value itself is ignored.
 */
package com.velvotro.browser.sync;

import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.vclibrary.bean.HomeSiteSyncResult;

final class HomeSiteLoginSyncConsumer implements io.reactivex.functions.Consumer<Object> {
    final SyncService service;
    final String key;
    final HomeSiteSyncResult result;

    HomeSiteLoginSyncConsumer(SyncService service, String key, HomeSiteSyncResult result) {
        this.service = service;
        this.key = key;
        this.result = result;
    }

    @Override
    public final void accept(Object value) throws Exception {
        HomeSiteSyncManager.getInstance().loadOnlineSites();
        LoginHelper.getInstance();
        if(LoginHelper.hasLocalAvatar()) {
            HomeSiteSyncManager.getInstance();
            HomeSiteSyncManager.saveLocalSyncTime(this.key, this.result.timeStamp);
        }
    }
}
