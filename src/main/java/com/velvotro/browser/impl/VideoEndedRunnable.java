package com.velvotro.browser.impl;

import com.velvotro.browser.manager.TabViewManager;

/**
 * 触发JS中视频结束处理
 */

final class VideoEndedRunnable implements Runnable {
    final WebViewClientImpl webViewClient;

    VideoEndedRunnable(WebViewClientImpl webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public final void run() {
        if (webViewClient.currentWebView != null) {
            if (TabViewManager.getInstance().isWebViewTabAlive(webViewClient.currentWebView)) {
                // Calls the page function MolemonplayVideoEnded, which must already exist in the
                // page. Runs only for a non-null current view that passes isWebViewTabAlive.
                webViewClient.loadJavascript(webViewClient.currentWebView, "javascript:MolemonplayVideoEnded()");
            }
        }
    }
}
