package com.velvotro.browser.callback;

import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.velvotro.browser.manager.AdBlockServiceBinder;

/**
 * Page lifecycle, request interception, error and auth events, plus listener registration and
 * touch control.
 */
public interface WebViewEventListener {
	/**
	 * Called per request URL and returns a WebResourceResponse.
	 */
	WebResourceResponse onInterceptRequest(String url);
	void onProgress(int progress);
	void onShowCustomView(View view);
	void onPageReady(WebView webView);
	void onReceivedError(WebView view, int type, String url);
	void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host);
	/**
	 * Page events come with an int event code, and the longer overload adds an int state.
	 */
	void onPageEvent(WebView webView, String url, int event);
	void onPageEvent(WebView webView, String url, int event, int state);
	void onReady();
	/**
	 * Download request and page listeners can be added here and removed with the matching remove
	 * methods.
	 */
	void setDownloadRequestListener(DownloadRequestListener listener);
	void setWebPageListener(WebPageListener listener);
	void setAdBlockServiceBinder(AdBlockServiceBinder binder);
	void findAll(String query, WebView.FindListener findListener);
	void setTouchEnabled(boolean enabled);
	boolean shouldOverrideUrl(WebView view, String url);
	void onLoadStart();
	void onPageLoaded(WebView view, String url);
	void onPageUpdated(WebView view, String url, int event);
	void removeDownloadRequestListener(DownloadRequestListener listener);
	void removeWebPageListener(WebPageListener listener);
	void onTitleChanged(String title);
	void onDestroy();
	WebBackForwardList getBackForwardList();
}
