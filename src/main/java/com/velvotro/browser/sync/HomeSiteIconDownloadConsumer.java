/*
 * Runs once a home-site download finishes. It reloads the online site list and then records the
 * server timestamp as the local sync time for the key, but only when LoginHelper reports a local
 * avatar.
 */
package com.velvotro.browser.sync;

import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.vclibrary.bean.HomeSiteSyncResult;

final class HomeSiteIconDownloadConsumer implements io.reactivex.functions.Consumer {
    final UserHomeSiteService service;
    final String key;
    final HomeSiteSyncResult result;

    HomeSiteIconDownloadConsumer(UserHomeSiteService service, String key, HomeSiteSyncResult result) {
        this.service = service;
        this.key = key;
        this.result = result;
    }

    @Override
    public final void accept(Object downloadedFile) throws Exception {
        HomeSiteSyncManager.getInstance().loadOnlineSites();


        System.out.println("--Mylog——主页图标下载");

        // Without a local avatar the stored sync time stays as it was.
        if (LoginHelper.getInstance().hasLocalAvatar()) {
            HomeSiteSyncManager.getInstance().saveLocalSyncTime(key, result.timeStamp);
        }

    }
}
