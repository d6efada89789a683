package com.velvotro.browser.impl;

import com.velvotro.browser.manager.TabViewManager;

/**
 * 重新注入JS
 */

final class ReloadScriptRunnable implements Runnable {
    final WebViewClientImpl webViewClient;

    ReloadScriptRunnable(WebViewClientImpl webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public final void run() {
        // initReloadScript runs every time. reloadScript is injected only for a non-null current
        // view that passes isWebViewTabAlive.
        WebViewClientImpl.initReloadScript();
        if (webViewClient.currentWebView != null) {
            if (TabViewManager.getInstance().isWebViewTabAlive(webViewClient.currentWebView)) {
                webViewClient.loadJavascript(webViewClient.currentWebView, "javascript:" + WebViewClientImpl.reloadScript);
            }
        }
    }
}
