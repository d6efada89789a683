package com.velvotro.browser.impl;

import android.webkit.WebView;

import com.velvotro.browser.manager.TabViewManager;

final class PageScriptRunnable implements Runnable {
    final WebViewClientImpl webViewClient;
    final WebView webView;

    PageScriptRunnable(WebViewClientImpl webViewClient, WebView webView) {
        this.webViewClient = webViewClient;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // Injects the static pageScript only for a non-null view that passes
        // isWebViewTabAlive. No init call is made here before the field is read.
        if (webView != null) {
            if (TabViewManager.getInstance().isWebViewTabAlive(webView)) {
                webViewClient.loadJavascript(webView, "javascript:" + WebViewClientImpl.pageScript);
            }
        }
    }
}
