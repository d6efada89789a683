/*
 * Drives two polling loops for a WebViewController. One tracks lastScrollY until scrolling
 * settles; the other calls onScrollTop whenever the page sits at the top. Both end once the view
 * is gone or destroyed, because nothing is re-sent then.
 */
package com.velvotro.browser.webview;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler
{
  final WebViewController controller;
  
  ScrollHandler(WebViewController paramWebViewController)
  {
    this.controller = paramWebViewController;
  }
  
  // 1000: repeats while the page keeps scrolling; 1001: periodic check whether the page is at the top
  @Override
  public final void handleMessage(Message paramMessage)
  {
    if ((this.controller.webView != null) && (!this.controller.destroyed)) {
      if (paramMessage.what == 1000)
      {
        int i = this.controller.webView.getScrollY();
        // With lastScrollY 500 and position 540, it stores 540 and re-posts. The next tick finds
        // them equal, and the loop stops.
        if (this.controller.lastScrollY != i)
        {
          this.controller.lastScrollY = i;
          this.controller.scrollHandler.sendMessageDelayed(controller.scrollHandler.obtainMessage(1000), 10L);
        }
      }
      else if (paramMessage.what == 1001)
      {
        if (this.controller.webView.getScrollY() == 0) {
          this.controller.scrollListener.onScrollTop();
        }
        // Re-posted unconditionally while alive, so onScrollTop repeats every 200 ms for as long
        // as the page stays at the top.
        this.controller.scrollHandler.sendMessageDelayed(this.controller.scrollHandler.obtainMessage(1001), 200L);
      }
    }
  }
}
