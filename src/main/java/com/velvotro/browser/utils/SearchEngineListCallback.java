/*
 * Receives the reply to a request for the server's search-engine list and passes it, with the
 * config and version, to SearchEngineUpdater on the IO thread. An error does nothing, so nothing
 * is saved.
 */
package com.velvotro.browser.utils;

import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.bean.SearchEngineList;
import com.velvotro.browser.vclibrary.network.ResultCallback;

/** The server's engine list, asked for with the stored list version, saved by SearchEngineUpdater. */
final class SearchEngineListCallback extends ResultCallback<SearchEngineList> {
    final AppConfig manager;
    final String version;

    SearchEngineListCallback(AppConfig manager, String version) {
        this.manager = manager;
        this.version = version;
    }

    @Override
    public final void onSuccess(SearchEngineList list) {
        // The save runs on ThreadManager's IO queue, not inside this callback.
        ThreadManager.postIo(new SearchEngineUpdater(manager, list, version));
    }

    @Override
    public final void onError() {
    }
}
