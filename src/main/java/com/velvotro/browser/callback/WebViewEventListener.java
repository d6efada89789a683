/*
 * Bridges a WebView's client events to the browser: request interception, progress, page start,
 * finish and error, HTTP auth, URL overriding, resource loads, history and title updates, and
 * teardown. Download-request and page listeners are attached and detached through matching set and
 * remove calls. An ad-block binder and a find-in-page listener can also be supplied.
 */
package com.velvotro.browser.callback;

import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.velvotro.browser.manager.AdBlockServiceBinder;

public interface WebViewEventListener {
	/**
	 * Returns a WebResourceResponse for the URL, the type WebViewClient uses to answer a request
	 * itself.
	 */
	WebResourceResponse interceptRequest(String url);
	void onProgress(int progress);
	void onWebViewShown(View view);
	void onPageReady(WebView webView);
	void onError(WebView view, int errorCode, String description);
	void onHttpAuthRequest(WebView view, HttpAuthHandler handler, String host);
	/**
	 * Page start comes with the tab id, and page finish adds the tab's load type.
	 */
	void onPageStarted(WebView webView, String url, int tabId);
	void onPageFinished(WebView webView, String url, int tabId, int loadType);
	void onReady();
	/**
	 * Each set call here has a matching remove call below for the same listener type.
	 */
	void setDownloadRequestListener(DownloadRequestListener listener);
	void setWebPageListener(WebPageListener listener);
	void setAdBlockServiceBinder(AdBlockServiceBinder binder);
	void findAll(String query, WebView.FindListener findListener);
	void setTouchEnabled(boolean enabled);
	/**
	 * Decides about a URL about to load in the given view, in the shape of WebViewClient's
	 * shouldOverrideUrlLoading.
	 */
	boolean shouldOverrideUrl(WebView view, String url);
	void onLoadStart();
	void onResourceLoaded(WebView view, String url);
	void onHistoryUpdated(WebView view, String url, int tabId);
	void onLoadUrl(String url);
	void removeDownloadRequestListener(DownloadRequestListener listener);
	void removeWebPageListener(WebPageListener listener);
	void onTitleChanged(String title);
	void onDestroy();
	WebBackForwardList getBackForwardList();
}
