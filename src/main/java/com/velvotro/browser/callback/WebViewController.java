package com.velvotro.browser.callback;

import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

/**
 * WebView-style control surface covering loading, navigation, lifecycle, settings and script
 * evaluation.
 */
public interface WebViewController {
	View getView();
	void setProgress(int progress);
	void setDownloadListener(DownloadListener downloadListener);
	void setWebChromeClient(WebChromeClient webChromeClient);
	void setWebViewClient(WebViewClient webViewClient);
	void loadUrl(String url);
	/**
	 * Script results arrive asynchronously through the callback.
	 */
	void evaluateJavascript(String script, ValueCallback<String> callback);
	/**
	 * Posts data with an explicit MIME type and encoding instead of a plain URL load.
	 */
	void postData(String url, String data, String mimeType, String encoding);
	boolean canGoForward();
	void reload();
	boolean canGoBack();
	void stopLoading();
	String getTitle();
	WebSettings getSettings();
	String getUrl();
	void onPause();
	String getOriginalUrl();
	void onResume();
	void destroy();
	int getProgress();
	void clearHistory();
	void clearCache();
	void goBack();
	boolean isLoading();
	float getTextZoom();
}
