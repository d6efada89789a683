/*
 * Receives the WebView events of every tab and turns them into updates of the browser screen. One
 * instance serves all tabs: currentWebView follows the last view that started, finished, became
 * ready or was shown, while loadError and pageTitle describe the load in progress. onLoadUrl and
 * onPageStarted clear the error, onError sets it, and onPageFinished reads it to decide whether
 * the visit goes to history. The injected script texts are static, so every instance shares one
 * read of the assets.
 */
package com.velvotro.browser.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.callback.DownloadRequestListener;
import com.velvotro.browser.callback.WebPageListener;
import com.velvotro.browser.callback.WebViewEventListener;
import com.velvotro.browser.bean.LoginAccountInfo;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.loginassistant.LoginAssistant;
import com.velvotro.browser.manager.AdBlockServiceBinder;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.manager.WebInjector;
import com.velvotro.browser.tabview.TabViewController;
import com.velvotro.browser.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Page events of every tab: load start and finish (progress bar, toolbar, scripts, history),
 * errors (the tab's error page), ad-block interception through the ad-block service, the HTTP-auth
 * dialog and the login-assistant hooks.
 */
public final class WebViewClientImpl implements WebViewEventListener, LoginAssistant.Listener {

    /**
     * The find-in-page bar, as the browser screen drives it.
     */
    public interface PageCallback {
        void showSearchBar();

        void showWithKeyboard();

        void hideSearchBar();

        boolean isSearchBarShown();

        void refresh();

        void dismissIfShown();
    }

    /**
     * Shared by every instance; each stays empty until its init method reads it.
     */
    static String injectScript;
    static String pageScript;
    static String reloadScript;

    final BrowserActivity activity;
    WebView currentWebView;
    String pageTitle;
    /**
     * Set when a page starts loading and put back to 0 by resetLoadState.
     */
    long lastLoadTime;
    /**
     * Set by onError or setLoadError and cleared when a load starts or a new address is asked for;
     * onPageFinished skips history while it is set.
     */
    private boolean loadError;
    private boolean touchEnabled = true;
    private AdBlockServiceBinder adBlockServiceBinder;
    /**
     * Kept in order of adding; adding one listener twice keeps both copies.
     */
    private final List<DownloadRequestListener> downloadRequestListeners = new ArrayList<DownloadRequestListener>();
    private final List<WebPageListener> webPageListeners = new ArrayList<WebPageListener>();

    public WebViewClientImpl(BrowserActivity activity) {
        this.activity = activity;
        // setListener replaces the assistant's one listener, so a later instance takes the login
        // callbacks from an earlier one.
        LoginAssistant.getInstance().setListener(this);
    }

    /** A login form can be filled with a saved login of user. */
    @Override
    public void fillCredentials(String site, String user, String pass) {
        // run() is called directly, so the fill happens at once on the calling thread instead of
        // being posted; only user is handed on.
        new AutoFillRunnable(this, user).run();
    }

    /** A login form was submitted: offer to remember it, unless it is saved as it is. */
    @Override
    public void submitForm(String site, String user, String pass) {
        LoginAssistant assistant = LoginAssistant.getInstance();
        LoginAccountInfo account = assistant.getAccount(site);
        // Example: saved ann/x and submitted ann/y differ in the password, so the tip shows;
        // submitted ann/x shows nothing, and with account saving off nothing shows at all.
        if (AppConfig.isSaveAccount() && (account == null || !TextUtils.equals(account.getUsername(), user)
                || !TextUtils.equals(account.getPassword(), pass))) {
            new ShowLoginTipRunnable(this, user, account, assistant, site, pass).run();
        }
    }

    /** Reads the injected script from the app's assets once; an empty read is retried next time. */
    static void initInjectScript() {
        if (TextUtils.isEmpty(injectScript)) {
            injectScript = readAsset("inject.js");
            // pageScript is assigned only here, to the same text just read.
            pageScript = injectScript;
        }
    }

    static void initReloadScript() {
        // Like initInjectScript, a missing asset leaves "" and the next call reads it again.
        if (TextUtils.isEmpty(reloadScript)) {
            reloadScript = readAsset("reload.js");
        }
    }

    private static String readAsset(String name) {
        byte[] data = FileUtils.readAssetBytes(com.velvotro.browser.JuziApp.getAppContext(), name);
        // A missing asset becomes "" rather than null, which the init methods treat as not read
        // yet; the bytes decode with the platform's default charset.
        return data == null ? "" : new String(data);
    }

    /** Tells the page that the user confirmed playing its video, so its ended hook can run. */
    static void onVideoPlayConfirmed() {
    }

    /** Runs a "javascript:" script in the view; an empty script body does nothing. */
    final void loadJavascript(WebView webView, String script) {
        if (webView == null || TextUtils.isEmpty(script) || "javascript:".equals(script)
                || "javascript:null".equals(script)) {
            return;
        }
        // Only a leading "javascript:" is cut: "javascript:alert(1)" runs as "alert(1)", and
        // "alert(1)" passes unchanged.
        String body = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        // Evaluation is posted to the main thread, so this can be called from any thread; it runs
        // after the main thread's current work.
        ThreadManager.postMain(new EvaluateJsRunnable(this, webView, body));
    }

    final void reloadWebView(WebView webView) {
        if (webView != null) {
            webView.reload();
        }
    }

    final void resetLoadState() {
        // Called from onLoadStart; pageTitle is left as it is.
        loadError = false;
        lastLoadTime = 0;
    }

    public final WebView getCurrentWebView() {
        return currentWebView;
    }

    public final void setLoadError(boolean error) {
        loadError = error;
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        // With no binder, no service behind it, or ad blocking off, null lets the WebView load the
        // request as usual.
        if (adBlockServiceBinder == null || adBlockServiceBinder.getService() == null
                || !AppConfig.getInstance().isAdBlockEnabled()) {
            return null;
        }
        try {
            // The host and the full URL are both handed to the service; an address with no host is
            // never blocked.
            String host = Uri.parse(url).getHost();
            if (host != null && adBlockServiceBinder.getService().shouldBlock(host, url)) {
                // A blocked request gets an empty text/plain body in place of the real response.
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
        } catch (Exception e) {
        }
        // Any exception from parsing or from the service is dropped, and the request then loads
        // unblocked.
        return null;
    }

    @Override
    public void onProgress(int progress) {
        TabViewController tab = TabViewManager.getInstance().getCurrentTab();
        // The progress bar is fed only when both a current tab and the controller exist;
        // notifyProgress runs either way.
        if (tab != null && activity.progressController != null) {
            activity.progressController.onProgress(progress, tab.isHomePage(), tab.getTabId());
        }
        activity.notifyProgress(progress);
    }

    @Override
    public void onWebViewShown(View view) {
        // Only a WebView becomes current; another kind of view leaves the old reference.
        if (view instanceof WebView) {
            currentWebView = (WebView) view;
        }
    }

    @Override
    public void onPageReady(WebView webView) {
        currentWebView = webView;
    }

    /**
     * Shows the tab's error page: "no internet" or "not available", with the code and
     * description as its detail line.
     */
    @Override
    public void onError(WebView view, int errorCode, String description) {
        // Set before the listeners run, so a finish that follows this error keeps the visit out of
        // history.
        loadError = true;
        // The tab comes from the view, not from the current tab, so an error in a background tab
        // lands on that tab's own page.
        TabViewController tab = tabOf(view);
        if (tab != null) {
            // The detail is the code, a space, then the description: code -6 and "timeout" give
            // "-6 timeout".
            tab.getWebView().showError(errorCode + " " + description);
            tab.getWebView().setErrorVisibility(View.VISIBLE);
        }
        for (WebPageListener l : webPageListeners) {
            l.onReceivedError(errorCode, description);
        }
    }

    @Override
    public void onHttpAuthRequest(WebView view, HttpAuthHandler handler, String host) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle(host);
        dialog.setContentLayout(R.layout.dialog_http_auth);
        dialog.setOkListener(new HttpAuthClickListener(this, dialog, handler));
        // One listener serves both the Cancel button and a dialog cancelled by back or a touch
        // outside, so each way out goes through the same handler code.
        DismissClickListener cancelListener = new DismissClickListener(this, dialog, handler);
        dialog.setCancelListener(cancelListener);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    @Override
    public void onPageStarted(WebView webView, String url, int tabId) {
        currentWebView = webView;
        lastLoadTime = System.currentTimeMillis();
        // A new load starts clean: an error is reported after the start, and shows the page again.
        loadError = false;
        // Hides any error page left by an earlier failed load in this tab.
        TabViewController tab = TabViewManager.getInstance().getTabById(tabId);
        if (tab != null) {
            tab.getWebView().setErrorVisibility(View.GONE);
        }
        if (activity.progressForwarder != null) {
            // The home-page flag is false when no tab has this id.
            activity.progressForwarder.onProgressChanged(tabId, tab != null && tab.isHomePage());
        }
        // Start-time scripts go in here; the finish-time set is injected in onPageFinished.
        WebInjector.injectTimingOneScripts(webView, url);
        activity.notifyPageChanged(url);
    }

    /**
     * A finished load ends the progress bar, runs the page scripts and records the visit in
     * history (unless privacy mode is on or the load failed).
     */
    @Override
    public void onPageFinished(WebView webView, String url, int tabId, int loadType) {
        currentWebView = webView;
        TabViewController tab = TabViewManager.getInstance().getTabById(tabId);
        if (activity.progressForwarder != null) {
            activity.progressForwarder.onLoadChanged(tabId, tab != null && tab.isHomePage());
        }
        // Posted, so the page scripts run on the main thread after this callback returns.
        ThreadManager.postMain(new JsInjectRunnable(this, webView));
        WebInjector.injectTimingFourScripts(webView, url);
        // Only http and https loads without an error reach history; about:, file: and failed loads
        // are left out.
        if (!loadError && url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            // A title from onTitleChanged wins; the view's own title is the fallback.
            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = webView.getTitle();
            }
            if (!AppConfig.isPrivacyMode()) {
                // The history write goes to the IO thread with the load type and URL of this load.
                ThreadManager.postIo(new SaveHistoryRunnable(this, loadType, url));
            }
        }
        for (WebPageListener l : webPageListeners) {
            l.onPageFinished(webView, url);
        }
        activity.notifyNavigationChanged();
        // Every finished load asks the tab manager to save the tabs.
        TabViewManager.getInstance().scheduleSave();
    }

    @Override
    public void onReady() {
    }

    @Override
    public void setDownloadRequestListener(DownloadRequestListener listener) {
        // Adds to the list; listeners set earlier stay registered.
        downloadRequestListeners.add(listener);
    }

    @Override
    public void setWebPageListener(WebPageListener listener) {
        // Adds to the list; listeners set earlier stay registered.
        webPageListeners.add(listener);
    }

    @Override
    public void setAdBlockServiceBinder(AdBlockServiceBinder binder) {
        adBlockServiceBinder = binder;
    }

    @Override
    public void findAll(String query, WebView.FindListener findListener) {
        if (currentWebView != null) {
            // The listener is attached before the search starts, so the async results reach it;
            // with no current view nothing happens.
            currentWebView.setFindListener(findListener);
            currentWebView.findAllAsync(query);
        }
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Web addresses load in the tab; other schemes (tel:, mailto:, market:, intent:) go to the
     * app that handles them.
     */
    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // false leaves these to the WebView, which loads them in the tab; a null URL is left to it
        // too.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file://") || url.startsWith("about:") || url.startsWith("javascript:")) {
            return false;
        }
        try {
            // An intent: URL is parsed into the Intent it describes; any other scheme becomes a
            // plain VIEW of the address, so tel:123 goes to a dialer.
            Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // With the browsable category and no component or selector, the system picks the app
            // from the action, data and categories rather than from a component named in the URL.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        } catch (Exception e) {
        }
        // true is returned even when no app was found or parsing failed, so the tab never loads
        // these schemes itself.
        return true;
    }

    @Override
    public void onLoadStart() {
        resetLoadState();
    }

    @Override
    public void onResourceLoaded(WebView view, String url) {
    }

    @Override
    public void onHistoryUpdated(WebView view, String url, int tabId) {
        activity.notifyNavigationChanged();
    }

    /** A new address is asked for: the error state and the old title are dropped. */
    @Override
    public void onLoadUrl(String url) {
        loadError = false;
        pageTitle = null;
    }

    @Override
    public void removeDownloadRequestListener(DownloadRequestListener listener) {
        // ArrayList removes only the first equal entry.
        downloadRequestListeners.remove(listener);
    }

    @Override
    public void removeWebPageListener(WebPageListener listener) {
        webPageListeners.remove(listener);
    }

    @Override
    public void onTitleChanged(String title) {
        pageTitle = title;
    }

    @Override
    public void onDestroy() {
        // Drops every listener and the view reference held here.
        downloadRequestListeners.clear();
        webPageListeners.clear();
        currentWebView = null;
    }

    @Override
    public WebBackForwardList getBackForwardList() {
        // A copy of the view's history list; null when no view is current.
        return currentWebView == null ? null : currentWebView.copyBackForwardList();
    }

    private static TabViewController tabOf(WebView view) {
        // The view is mapped to its tab id, then the id to its controller; onError copes with a
        // null controller.
        Integer id = TabViewManager.getInstance().findTabIdForView(view);
        return TabViewManager.getInstance().getTabById(id);
    }
}
