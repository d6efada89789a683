/*
 * Posted to the main thread by RecommendCallback.onCancel; when no network is available it shows
 * the recommend view's footer, and otherwise it leaves the view as it is.
 */
package com.velvotro.browser.homepage.sitelist;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.library.util.NetworkUtils;

final class CheckRecommendRunnable implements Runnable {
    final RecommendCallback callback;

    CheckRecommendRunnable(RecommendCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (!NetworkUtils.isNetworkAvailable(JuziApp.getAppContext())) {
            callback.activity.recommendView.showFooter();
        }
    }
}
