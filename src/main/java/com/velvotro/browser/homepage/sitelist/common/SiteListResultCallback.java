/*
 * Receives the stored sites loaded by SiteListRefreshTask and posts them to the main thread, where
 * SiteListUpdateTask puts them in the adapter.
 */
package com.velvotro.browser.homepage.sitelist.common;

import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.util.Callback;

import java.util.List;

final class SiteListResultCallback extends Callback {
    final SiteListRefreshTask refreshTask;

    SiteListResultCallback(SiteListRefreshTask refreshTask){
        this.refreshTask = refreshTask;
    }

    @Override
    public final void onError(Exception e) {
    }

    @Override
    public final void onSuccess(Object obj) throws Exception {
        List list = (List) obj;
        ThreadManager.postMain(new SiteListUpdateTask(this,list));
    }
}
