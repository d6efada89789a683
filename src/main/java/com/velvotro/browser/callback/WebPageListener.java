/*
 * Notified when a WebView page finishes loading or an error code arrives.
 */
package com.velvotro.browser.callback;

import android.webkit.WebView;

public interface WebPageListener {
	void onPageFinished(WebView webView, String url);
	void onReceivedError(int errorCode, String description);
}
