/*
 * Runs a script in a given WebView. From KitKat on it uses evaluateJavascript, with the result
 * dropped by EmptyValueCallback; on older versions it loads a javascript: URL.
 */
package com.velvotro.browser.impl;

import android.os.Build;
import android.webkit.WebView;

/**
 * 处理执行JS任务
 */

final class EvaluateJsRunnable implements Runnable {
    final WebViewClientImpl webViewClient;
    final WebView webView;
    final String script;

    EvaluateJsRunnable(WebViewClientImpl webViewClient, WebView webView, String script) {
        this.webViewClient = webViewClient;
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        // Any error or exception thrown while running the script is swallowed here, so it never
        // reaches the thread that runs this task.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, new EmptyValueCallback(this));
            } else {
                webView.loadUrl("javascript:" + script);
            }
        } catch (Throwable ignored) {
        }
    }
}
