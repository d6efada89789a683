/*
 * SyncService version of the sync decision. It compares the server timestamp with the key's local
 * sync time and refreshes the site list when the server holds no url. It then uploads or downloads
 * through SyncService.
 */
package com.velvotro.browser.sync;

import android.text.TextUtils;

import com.velvotro.browser.vclibrary.bean.HomeSiteSyncResult;
import com.velvotro.browser.vclibrary.callback.ResultCallback;

final class HomeSiteSyncObserver2 extends ResultCallback {
    final SyncService syncService;
    final String key;
    final String extra;

    HomeSiteSyncObserver2(SyncService service, String key, String extra) {
        super();
        this.syncService = service;
        this.key = key;
        this.extra =  extra;
    }

    @Override
    public final void onSuccess(Object o) throws Exception {
        HomeSiteSyncResult homeSiteSyncResult = (HomeSiteSyncResult) o;

        // parseLong throws on a non-numeric timeStamp. An empty local time is treated as 0.
        long serverTime = Long.parseLong(homeSiteSyncResult.timeStamp);
        String localTime = HomeSiteSyncManager.getInstance().getLocalSyncTime(key);
        long local_long = 0;
        if (!TextUtils.isEmpty(localTime)) {
            local_long = Long.parseLong(localTime);
        }

        //如果云端数据为空
        if (TextUtils.isEmpty(homeSiteSyncResult.url)) {
            // The refresh runs first, and then the upload branch below is taken as well, because
            // an empty url also satisfies that condition.
            HomeSiteSyncManager.getInstance().refreshSiteList();
        }

        // Equal times or an empty url lead to an upload. Server 1600 against local 1500 downloads,
        // while a server time below local does nothing.
        if (TextUtils.isEmpty(homeSiteSyncResult.url) || serverTime == local_long) {
            SyncService.uploadHomeSites(syncService, key, extra);
        } else {
            //网络时间大于本地时间，下载
            if (serverTime > local_long) {
                SyncService.downloadHomeSites(syncService, homeSiteSyncResult, key);
            }
        }
    }

    /**
     * Errors are silently dropped.
     */
    @Override
    public final void onError(Throwable throwable) {
    }
}
