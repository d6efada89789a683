/*
 * Receives the outcome from RecommendView through setComplete and moves the footer work onto the
 * main thread. A confirm posts RefreshRecommendRunnable to hide the footer, and a cancel posts
 * CheckRecommendRunnable to show it when offline.
 */
package com.velvotro.browser.homepage.sitelist;

import com.velvotro.browser.homepage.customlogo.LogoEditCallback;
import com.velvotro.browser.manager.ThreadManager;

final class RecommendCallback implements LogoEditCallback {
    final AddMoreSiteActivity activity;

    RecommendCallback(AddMoreSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        ThreadManager.postMain(new RefreshRecommendRunnable(this));

    }

    @Override
    public final void onCancel() {
        ThreadManager.postMain(new CheckRecommendRunnable(this));
    }
}
