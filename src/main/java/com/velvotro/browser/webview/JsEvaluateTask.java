/*
 * Runs a JavaScript string in a WebView when executed. On KitKat and newer it uses
 * evaluateJavascript with a ValueCallbackAdapter wrapping this task; older versions load it as a
 * javascript: URL.
 */
package com.velvotro.browser.webview;

import android.os.Build;
import android.webkit.WebView;

final class JsEvaluateTask
  implements Runnable
{
  final MyWebView webView;
  final WebView webView2;
  final String js;
  
  JsEvaluateTask(MyWebView view, WebView webview, String s)
  {
      this.webView = view;
      this.webView2 = webview;
      this.js = s;
  }
  
  @Override
  public final void run()
  {
    // Any Throwable is swallowed, so a failing call leaves no trace.
    try
    {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          this.webView2.evaluateJavascript(this.js, new ValueCallbackAdapter(this));
      } else {
          this.webView2.loadUrl("javascript:" + this.js);
      }
    }
    catch (Throwable localThrowable)
    {
    }
  }
}
