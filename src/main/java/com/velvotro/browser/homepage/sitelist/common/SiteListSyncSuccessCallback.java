/*
 * Runs after the sync of a freshly fetched list succeeds, with the same steps as the
 * version-change callback: save site infos, then post a SyncHomeSiteEvent.
 */
package com.velvotro.browser.homepage.sitelist.common;

import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.vclibrary.bean.events.SyncHomeSiteEvent;
import com.velvotro.browser.vclibrary.util.Callback;

import org.greenrobot.eventbus.EventBus;

final class SiteListSyncSuccessCallback extends Callback {
    final SiteListNetCallback netCallback;

    SiteListSyncSuccessCallback(SiteListNetCallback netCallback){
        this.netCallback = netCallback;
    }

    @Override
    public final void onSuccess(Object obj) throws Exception {
        SiteListManager.getInstance().saveSiteInfos();
        EventBus.getDefault().post(new SyncHomeSiteEvent());
    }

    @Override
    public final void onError(Exception e) {
    }
}
