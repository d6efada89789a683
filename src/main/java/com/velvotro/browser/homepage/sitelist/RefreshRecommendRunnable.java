/*
 * Hides the recommend view's footer; RecommendCallback.onConfirm posts it to the main thread.
 */
package com.velvotro.browser.homepage.sitelist;

final class RefreshRecommendRunnable implements Runnable {
    final RecommendCallback callback;

    RefreshRecommendRunnable(RecommendCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.recommendView.hideFooter();
    }
}
