/*
 * Clears every cookie in the app's WebView cookie store, creating the legacy CookieSyncManager
 * instance before the CookieManager is used.
 */
package com.velvotro.browser.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public final class CookieUtils {
    /**
     * 清除应用cookie
     */
    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }
}
