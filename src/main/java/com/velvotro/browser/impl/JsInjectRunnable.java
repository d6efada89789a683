package com.velvotro.browser.impl;

import android.webkit.WebView;

import com.velvotro.browser.manager.TabViewManager;

/**
 * JS注入的任务
 */

final class JsInjectRunnable implements Runnable {
    final WebViewClientImpl webViewClient;
    final WebView webView;

    JsInjectRunnable(WebViewClientImpl webViewClient, WebView webView) {
        this.webViewClient = webViewClient;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // Runs only for a non-null view that passes isWebViewTabAlive. initInjectScript is
        // called before the static injectScript is read.
        if (webView != null) {
            if (TabViewManager.getInstance().isWebViewTabAlive(webView)) {
                WebViewClientImpl.initInjectScript();
                webViewClient.loadJavascript(webView, "javascript:" + WebViewClientImpl.injectScript);
            }
        }
    }
}
