/*
 * Runs a script in a WebView: evaluateJavascript on API 19 and later, otherwise a javascript: URL
 * load. Any Throwable is ignored.
 */
package com.velvotro.browser.webview2;

import android.os.Build;
import android.webkit.WebView;

final class JsEvaluator implements Runnable {
 final WebView webView;
 final String script;

 JsEvaluator(WebView webView, String script) {
  this.webView = webView;
  this.script = script;
 }

 @Override
 public final void run() {
  try {
   if (Build.VERSION.SDK_INT >= 19) {
    // Returning here skips the loadUrl fallback, so the script runs only once.
    this.webView.evaluateJavascript(this.script, new JsResultCallback(this));
    return;
   }
   this.webView.loadUrl("javascript:" + this.script);
  } catch (Throwable th) {
   // ignore
  }
 }
}
