/*
 * Reloads the client's current WebView, reading currentWebView when the task runs rather than when
 * it is created.
 */
package com.velvotro.browser.impl;

final class WebViewReloadRunnable implements Runnable {
    final WebViewClientImpl webViewClient;

    WebViewReloadRunnable(WebViewClientImpl webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public final void run() {
        webViewClient.reloadWebView(webViewClient.currentWebView);
    }
}
