/*
 * Adapts LoadStateListener for WebViewClientImpl: resetLoadState is forwarded to the client, and
 * markLoadTime stores the current wall-clock milliseconds in the client's lastLoadTime.
 */
package com.velvotro.browser.impl;

import com.velvotro.browser.callback.LoadStateListener;

final class WebViewLoadCallback implements
        LoadStateListener {
    final WebViewClientImpl client;

    WebViewLoadCallback(WebViewClientImpl clientImpl) {
        client = clientImpl;
    }

    @Override
    public void resetLoadState() {
        client.resetLoadState();
    }

    @Override
    public void markLoadTime() {
        client.lastLoadTime = System.currentTimeMillis();
    }
}
