package com.velvotro.browser.impl;

import com.velvotro.browser.loginassistant.LoginAssistant;
import com.velvotro.browser.manager.TabViewManager;

/**
 * 用于执行自动填充的任务
 */

final class AutoFillRunnable implements Runnable {
    final WebViewClientImpl webViewClient;
    final String username;

    AutoFillRunnable(WebViewClientImpl webViewClient, String username) {
        this.webViewClient = webViewClient;
        this.username = username;
    }

    @Override
    public final void run() {
        // Needs currentWebView to be set at run time and to pass isWebViewTabAlive. The
        // assistant is given the application context on every run, before the script is built.
        if (webViewClient.currentWebView != null) {
            if (TabViewManager.getInstance().isWebViewTabAlive(webViewClient.currentWebView)) {
                LoginAssistant assistant = LoginAssistant.getInstance();
                assistant.init(webViewClient.activity.getApplicationContext());
                String js = assistant.buildAutoFillScript(username);
                // A null or empty script means nothing is loaded.
                if (js != null && !js.isEmpty()) {
                    webViewClient.loadJavascript(webViewClient.currentWebView, "javascript:" + js);
                }
            }
        }
    }
}
