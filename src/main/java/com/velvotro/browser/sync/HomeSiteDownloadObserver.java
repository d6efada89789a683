/*
 * Decides the sync direction for one key's home sites. It compares the server record's timestamp
 * with the locally saved sync time. It then either uploads local sites or downloads the server
 * copy through UserHomeSiteService.
 */
package com.velvotro.browser.sync;

import android.text.TextUtils;

import com.velvotro.browser.vclibrary.bean.HomeSiteSyncResult;
import com.velvotro.browser.vclibrary.callback.ResultCallback;

final class HomeSiteDownloadObserver extends ResultCallback {
    final UserHomeSiteService service;
    final String key;
    /**
     * Only forwarded to uploadHomeSites; the download branch does not use it.
     */
    final String extra;


    HomeSiteDownloadObserver(UserHomeSiteService service, String key, String extra) {
        super();
        this.service = service;
        this.key = key;
        this.extra = extra;

    }

    @Override
    public final void onSuccess(Object homeSiteSyncConfig) throws Exception {
        HomeSiteSyncResult config = (HomeSiteSyncResult) homeSiteSyncConfig;


        // timeStamp must parse as a decimal long, or parseLong throws out of onSuccess. A missing
        // local time counts as 0, so any positive server time leads to a download.
        long serverTime = Long.parseLong(config.timeStamp);
        String localTime = HomeSiteSyncManager.getInstance().getLocalSyncTime(key);
        long local_long = 0;
        if (!TextUtils.isEmpty(localTime)) {
            local_long = Long.parseLong(localTime);
        }

        // An empty url or equal times mean upload. For example, server 1500 with local 1500
        // uploads, and server 1600 with local 1500 downloads. A server time older than local does
        // nothing.
        if (TextUtils.isEmpty(config.url) || serverTime == local_long) {
            UserHomeSiteService.uploadHomeSites(service, key, extra);
        } else {

            //网络时间大于本地时间，下载
            if (serverTime > local_long) {
                UserHomeSiteService.downloadHomeSites(service, config, key);
            }
        }

    }

    /**
     * Errors are ignored, so a failed fetch starts neither upload nor download.
     */
    @Override
    public final void onError(Throwable throwable) {
    }
}
