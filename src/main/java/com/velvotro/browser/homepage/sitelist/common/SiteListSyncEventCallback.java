/*
 * Runs after a sync triggered by a version change succeeds. It saves the manager's site infos,
 * then posts a SyncHomeSiteEvent so subscribers can reload home sites.
 */
package com.velvotro.browser.homepage.sitelist.common;

import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.vclibrary.bean.events.SyncHomeSiteEvent;
import com.velvotro.browser.vclibrary.util.Callback;

import org.greenrobot.eventbus.EventBus;

final class SiteListSyncEventCallback extends Callback{
    final SiteListVersionCallback versionCallback;

    SiteListSyncEventCallback(SiteListVersionCallback versionCallback){
        this.versionCallback = versionCallback;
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
