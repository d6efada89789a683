/*
 * Forwards WebView page, navigation, history, auth, error and resource callbacks to a
 * WebViewEventListener. Page start, finish and history events also carry the id of the tab that
 * owns the TabView. When a page finishes, the loading progress is read from that same TabView and
 * then reset, so the next load starts from zero. TLS certificate errors are not forwarded: they
 * are settled here from a global setting, either by showing a dialog or by proceeding.
 */
package com.velvotro.browser.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvotro.browser.callback.WebViewEventListener;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.safe.ssl.SslErrorManager;
import com.velvotro.browser.tabview.TabView;

public final class BrowserWebViewClient extends WebViewClient {
    private WebViewEventListener delegate;
    private TabView tabController;

    public BrowserWebViewClient(WebViewEventListener webViewEventListener, TabView tab) {
        delegate = webViewEventListener;
        tabController = tab;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // The listener's answer decides the navigation: true stops the WebView from loading the
        // URL itself, false lets it load normally.
        return delegate.shouldOverrideUrl(webView, str);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        // If the listener returns null, the WebView fetches the resource itself; a non-null
        // response is served in its place.
        return delegate.interceptRequest(str);
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        // Progress is handed over before the reset below, so the listener sees the value this load
        // actually reached.
        delegate.onPageFinished(webView, str, tabController.getTabHost().getTabId(), tabController.getProgress());
        // A reset is only needed when some progress was recorded during this load.
        if (tabController.getProgress() != 0) {
            tabController.resetProgress();
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        delegate.onPageStarted(webView, str, tabController.getTabHost().getTabId());
    }

    @Override
    public final void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
        delegate.onHistoryUpdated(webView, str, tabController.getTabHost().getTabId());
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
        // Only the host reaches the listener; the realm argument is dropped.
        delegate.onHttpAuthRequest(webView, httpAuthHandler, str);
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        // The listener gets the error code and description but not the failing URL.
        delegate.onError(webView, i, str);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        AppConfig.getInstance();
        // With warnings on, the handler goes to SslErrorManager, which makes the proceed-or-cancel
        // choice; with warnings off, the load continues despite the certificate error.
        if (AppConfig.isSafetyWarningEnabled()) {
            SslErrorManager.getInstance().showDialog(sslErrorHandler, sslError);
        } else {
            sslErrorHandler.proceed();
        }
    }

    @Override
    public final void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);
        delegate.onResourceLoaded(webView, str);
    }
}
