/*
 * Decides which way a settings sync goes by comparing the server time stamp with the one saved
 * locally under the key. It then calls SyncService to download the server settings or upload the
 * local value. Errors are ignored.
 */
package com.velvotro.browser.sync;

import android.text.TextUtils;

import com.velvotro.browser.vclibrary.bean.SettingSyncResult;
import com.velvotro.browser.vclibrary.callback.ResultCallback;

final class SettingSyncObserver extends ResultCallback {
    final SyncService service;
    final String key;
    final String value;

    SettingSyncObserver(SyncService service, String key, String value) {
        this.service = service;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onSuccess(Object data) throws Exception {
        SettingSyncResult result = (SettingSyncResult)data;
        // parseLong throws on a blank or non-numeric server time, which ends onSuccess before any
        // upload or download.
        long remoteTime = Long.parseLong(result.timeStamp);
        SyncManager.getInstance();
        String localTimeText = SyncManager.getLocalSyncTime(this.key);
        long localTime;
        // With no stored time, localTime is 0. So a server time of 1500 with a URL counts as newer
        // and triggers a download.
        if(TextUtils.isEmpty(localTimeText)) {
            localTime = 0L;
        } else {
            localTime = Long.parseLong(localTimeText);
        }

        // A newer server time with a URL is applied, and an older one is ignored. Equal times or
        // no URL upload the local settings.
        if(!TextUtils.isEmpty(result.url) && remoteTime != localTime) {
            if(remoteTime > localTime) {
                SyncService.downloadSettings(this.service, result, this.key);
            }

        } else {
            SyncService.uploadSettings(this.service, this.key, this.value);
        }
    }

    @Override
    public final void onError(Throwable error) {

    }
}
