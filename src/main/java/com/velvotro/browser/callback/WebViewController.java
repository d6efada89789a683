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
	void setDownloadListener(DownloadListener downloadListener);
	void setWebChromeClient(WebChromeClient webChromeClient);
	void setWebViewClient(WebViewClient webViewClient);
	void loadUrl(String url);
	/**
	 * Loads data with a MIME type and encoding, recorded under the given history URL.
	 */
	void loadDataWithBaseURL(String data, String mimeType, String encoding, String historyUrl);
	/**
	 * Saves the page as a web archive; the file name arrives through the callback.
	 */
	void saveWebArchive(String fileName, ValueCallback<String> callback);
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
	void clearCache();
	void goBack();
	void goForward();
	void setTextSize(int textSize);
	boolean isAlive();
	int getContentHeight();
	float getScale();
}
