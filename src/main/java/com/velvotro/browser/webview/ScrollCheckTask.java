/*
 * Runs 30 ms after a touch release to compare the WebView's vertical scroll with the baseline
 * recorded at touch-down. It reports onScrollDown when the page moved further down and onScrollUp
 * when it moved back up. After destroy, or with no view, it does nothing.
 */
package com.velvotro.browser.webview;

final class ScrollCheckTask
implements Runnable
{
final GestureWebView view;

ScrollCheckTask(GestureWebView paramGestureWebView)
{
this.view = paramGestureWebView;
}

@Override
public final void run()
{
  WebViewController localWebViewController = this.view.controller;
  if ((localWebViewController.webView != null) && (!localWebViewController.destroyed))
  {
    int i = localWebViewController.webView.getScrollY();
    StringBuilder localStringBuilder = new StringBuilder("y=");
    localStringBuilder.append(String.valueOf(i));
    boolean bool;
    if (i > localWebViewController.scrollThreshold) {
      bool = true;
    } else if (i < localWebViewController.scrollThreshold) {
      bool = true;
    } else {
      bool = false;
    }
    // With a baseline of 300 and a position of 420, onScrollDown fires. Equal values report
    // nothing.
    if (i > localWebViewController.scrollThreshold) {
      localWebViewController.scrollListener.onScrollDown();
    } else if (i < localWebViewController.scrollThreshold) {
      localWebViewController.scrollListener.onScrollUp();
    }
  }
}
}
