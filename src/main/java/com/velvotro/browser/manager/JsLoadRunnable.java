/*
 * Runnable that prefixes the script with javascript: and passes it to WebInjector.evaluateScript,
 * which posts the evaluation to the main thread.
 */
package com.velvotro.browser.manager;

import android.webkit.WebView;

final class JsLoadRunnable implements Runnable {
    final WebView webView;
    final String script;

    JsLoadRunnable(WebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        WebInjector.evaluateScript(this.webView, "javascript:" + this.script);
    }
}
