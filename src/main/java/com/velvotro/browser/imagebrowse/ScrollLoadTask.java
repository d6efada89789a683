/*
 * Main-thread task that injects the timing scripts into the current tab's WebView; the browse
 * view's scroll listener posts it 500 ms after asking for more images.
 */
package com.velvotro.browser.imagebrowse;

import android.webkit.WebView;

import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.WebInjector;

/**
 * 浏览图片滚动加载任务
 */
final class ScrollLoadTask implements Runnable {
    final ImageBrowseViewScrollListener listener;

    ScrollLoadTask(ImageBrowseViewScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        WebInjector.injectTimingTwoScripts((WebView) TabViewManager.getInstance().getCurrentTab().getWebView().getWebView().getView());
    }
}
