/*
 * Runs a script in a WebView, using evaluateJavascript on API 19 and later and a javascript: URL
 * load before that, and swallows any Throwable. WebInjector.evaluateScript posts it to the main
 * thread.
 */
package com.velvotro.browser.manager;

import android.os.Build;
import android.webkit.WebView;

final class ScriptEvaluateRunnable implements Runnable {
    final WebView webView;
    final String script;

    ScriptEvaluateRunnable(WebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(this.script, new ScriptEvaluateCallback(this));
            } else {
                webView.loadUrl("javascript:" + this.script);
            }
        } catch (Throwable ignored) {

        }
    }
}
