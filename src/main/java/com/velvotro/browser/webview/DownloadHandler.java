/*
 * Gathers the details of a WebView download and passes them to a DownloadInfoListener. These are
 * the string TabViewManager returns from getCurrentTitle (used as the page address), the cookie
 * for the download URL and, when that cookie is empty, the page's cookie if both addresses share
 * scheme and host. Each lookup that throws is swallowed and leaves its value null, and the
 * listener is still called.
 */
package com.velvotro.browser.webview;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import com.velvotro.browser.callback.DownloadInfoListener;
import com.velvotro.browser.manager.TabViewManager;

import java.net.URL;

public final class DownloadHandler
  implements DownloadListener
{
  private DownloadInfoListener listener;
  
  public DownloadHandler(DownloadInfoListener paramDownloadInfoListener)
  {
    this.listener = paramDownloadInfoListener;
  }
  
  @Override
  public final void onDownloadStart(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong)
  {
    String cookie = null;
    String pageUrl = null;
    try
    {
      pageUrl = TabViewManager.getInstance().getCurrentTitle();
    }
    catch (Exception localException) {}
    String origin;
    if (!TextUtils.isEmpty(pageUrl)) {
      try
      {
        URL url = new URL(pageUrl);
        origin = url.getProtocol() + "://" + url.getHost();
      }
      catch (Exception localException)
      {
        origin = null;
      }
    } else {
      origin = null;
    }
    if (!TextUtils.isEmpty(paramString1)) {
      try
      {
        cookie = CookieManager.getInstance().getCookie(paramString1);
      }
      catch (Exception localException) {}
    }
    // Fall back to the cookies of the current page when the download URL has none and shares its origin
    if (TextUtils.isEmpty(cookie) && !TextUtils.isEmpty(origin) && origin.equalsIgnoreCase(originOf(paramString1))) {
      if (!TextUtils.isEmpty(pageUrl)) {
        try
        {
          cookie = CookieManager.getInstance().getCookie(pageUrl);
        }
        catch (Exception localException) {}
      } else if (!TextUtils.isEmpty(origin)) {
        try
        {
          cookie = CookieManager.getInstance().getCookie(origin);
        }
        catch (Exception localException) {}
      }
    }
    // With no listener set, the gathered details are discarded.
    if (this.listener != null) {
      this.listener.onDownloadInfo(pageUrl, paramString1, cookie, paramString2, paramString3, paramString4, paramLong);
    }
  }

  /**
   * Reduces an address the same way as the page origin. Empty or unparsable input gives null,
   * which never matches, so such download URLs skip the cookie fallback.
   */
  private static String originOf(String address)
  {
    if (TextUtils.isEmpty(address)) {
      return null;
    }
    try
    {
      URL url = new URL(address);
      return url.getProtocol() + "://" + url.getHost();
    }
    catch (Exception localException)
    {
      return null;
    }
  }
}
