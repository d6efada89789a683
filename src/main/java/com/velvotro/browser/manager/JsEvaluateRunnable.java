/*
 * Runs a script in a WebView. On API 19 and later it uses evaluateJavascript with a callback that
 * ignores the result; on older versions it loads a javascript: URL.
 */
package com.velvotro.browser.manager;

import android.os.Build;
import android.webkit.WebView;

final class JsEvaluateRunnable implements Runnable {
    final JSInterfaceManager manager;
    final WebView webView;
    final String script;

    JsEvaluateRunnable(JSInterfaceManager manager, WebView webView, String script) {
        this.manager = manager;
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        try {
            // Any Throwable from either call is swallowed, so a failed evaluation leaves no trace.
            if (Build.VERSION.SDK_INT >= 19) {
                this.webView.evaluateJavascript(this.script, new JsEvaluateCallback(this));
            } else {
                this.webView.loadUrl("javascript:" + this.script);
            }
        } catch (Throwable ignored) {

        }
    }
}
