/*
 * After a successful home-site upload, stores the returned server timestamp as the key's local
 * sync time when a local avatar exists. Otherwise it clears the stored time to an empty string.
 */
package com.velvotro.browser.sync;

import com.velvotro.browser.loginassistant.login.LoginHelper;
import com.velvotro.browser.vclibrary.bean.HomeSiteSyncResult;
import com.velvotro.browser.vclibrary.callback.ResultCallback;

final class HomeSiteUploadObserver extends ResultCallback {
    final UserHomeSiteService service;
    final String key;

    HomeSiteUploadObserver(UserHomeSiteService service, String key) {
        super();
        this.service = service;
        this.key = key;
    }

    @Override
    public final void onSuccess(Object response) throws Exception {

        HomeSiteSyncResult o = (HomeSiteSyncResult) response;
        if (LoginHelper.getInstance().hasLocalAvatar()) {
            HomeSiteSyncManager.getInstance().saveLocalSyncTime(key, o.timeStamp);
        } else {
            // The sync observers read an empty stored time as 0, so a later check against a
            // positive server time chooses download over upload.
            HomeSiteSyncManager.getInstance().saveLocalSyncTime(key, "");
            System.out.println("--Mylog——主页图标上传");

        }

    }

    /**
     * Upload errors leave the stored sync time unchanged.
     */
    @Override
    public final void onError(Throwable throwable) {
    }
}
