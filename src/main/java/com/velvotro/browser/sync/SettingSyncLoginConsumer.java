/*
 * Runs after a settings download emits. It applies the settings through SyncManager, then saves
 * the time stamp under the key, but only if a local avatar exists. The emitted value is ignored;
 * the time comes from the result captured at construction.
 */
package com.velvotro.browser.sync;

import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.vclibrary.bean.SettingSyncResult;

final class SettingSyncLoginConsumer implements io.reactivex.functions.Consumer<Object> {
    final SyncService service;
    final String key;
    final SettingSyncResult result;

    SettingSyncLoginConsumer(SyncService service, String key, SettingSyncResult result) {
        this.service = service;
        this.key = key;
        this.result = result;
    }

    @Override
    public final void accept(Object value) throws Exception {
        SyncManager.getInstance().applySettings();
        LoginHelper.getInstance();
        if(LoginHelper.hasLocalAvatar()) {
            SyncManager.getInstance();
            SyncManager.saveLocalSyncTime(this.key, this.result.timeStamp);
        }
    }
}
