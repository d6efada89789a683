/*
 * Wraps one browser tab's WebView controller. init builds the controller, attaches download, page
 * and chrome clients and JavaScript bridges, and configures WebSettings for images, privacy, user
 * agent, zoom and caching. It then stacks the WebView under a hidden error overlay inside a
 * RelativeLayout, which getView returns. Many public methods forward to the controller and do
 * nothing once destroy has nulled it. Two listener fields route controller events back:
 * TabViewUrlListener writes currentUrl and reports to tabListener, and TabViewPageListener
 * forwards scroll states to tabHost. init must run before any method that touches webView,
 * container or the error views.
 */
package com.velvotro.browser.tabview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.callback.Action;
import com.velvotro.browser.callback.BitmapCallback;
import com.velvotro.browser.callback.DownloadInfoListener;
import com.velvotro.browser.callback.FullscreenListener;
import com.velvotro.browser.callback.IntListener;
import com.velvotro.browser.callback.PositionListener;
import com.velvotro.browser.callback.ScaleListener;
import com.velvotro.browser.callback.ThreeStateListener;
import com.velvotro.browser.callback.WebViewController;
import com.velvotro.browser.callback.WebViewEventListener;
import com.velvotro.browser.common.update.ToggleState;
import com.velvotro.browser.impl.WebViewClientImpl;
import com.velvotro.browser.library.util.NetworkUtils;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.utils.HttpUtils;
import com.velvotro.browser.utils.ImageUtils2;
import com.velvotro.browser.webview.BrowserWebViewClient;
import com.velvotro.browser.webview.DownloadHandler;
import com.velvotro.browser.webview.JuziWebChromeClient;

import java.lang.reflect.Method;

public final class TabView {

    /**
     * Host of this tab. The page listener forwards scroll events to it, and the URL listener reads
     * its tab id.
     */
    TabViewController tabHost;
    /**
     * Set by init and cleared by destroy. The null checks in the forwarding methods depend on
     * this.
     */
    WebViewController webView;

    private Action action;
    /**
     * Set in init to a RelativeLayout that stacks the WebView and the error overlay. getView
     * returns it and destroy empties it.
     */
    private ViewGroup container; // holder of WebView
    private Context context;
    /**
     * Only loadUrl, from its argument, and resetProgress, to 0, write this value.
     */
    private int progress;
    /**
     * Written by TabViewUrlListener from chrome client reports. When it is non-null, getUrl
     * returns it directly.
     */
    String currentUrl;
    private int displayMode = 0;
    private int scrollY = 0;
    private FullscreenListener fullscreenListener;
    private View.OnLongClickListener longClickListener;
    private DownloadInfoListener downloadInfoListener;
    private WebViewEventListener webViewEventListener;
    private PositionListener positionListener;
    private ScaleListener scaleListener;
    private IntListener intListener;
    private View errorView;

    /**
     * Must be non-null by the time the chrome client reports a URL, because TabViewUrlListener
     * calls it without a check.
     */
    TabViewListener tabListener;

    public TabView(final TabViewController tabViewController) {
        this.tabHost = tabViewController;
    }

    public TabViewController getTabHost() {
        return tabHost;
    }

    public void setUserAgent(String ua) {
        webView.getSettings().setUserAgentString(ua);
    }

    public void saveWebArchive(String path, ValueCallback<String> callback) {
        webView.saveWebArchive(path, callback);
    }

    /**
     * Order matters. The controller is built first because every later step configures or wraps
     * its view, and the error overlay is added after the WebView so that it draws on top.
     */
    public void init(WebViewEventListener webViewEventListener,
                     DownloadInfoListener downloadInfoListener,
                     Context context,
                     ToggleState imgToggleState,
                     View.OnLongClickListener longClickListener,
                     PositionListener positionListener,
                     ScaleListener scaleListener,
                     TabViewListener tabListener,
                     Action action,
                     IntListener intListener,
                     FullscreenListener fullscreenListener
    ) {
        this.context = context;
        this.webViewEventListener = webViewEventListener;
        this.fullscreenListener = fullscreenListener;
        this.downloadInfoListener = downloadInfoListener;
        this.longClickListener = longClickListener;
        this.positionListener = positionListener;
        this.scaleListener = scaleListener;
        this.tabListener = tabListener;
        this.action = action;
        this.intListener = intListener;
        // threeStateListener and urlListener are field initializers, so they already exist when
        // init runs.
        webView = new com.velvotro.browser.webview.WebViewController(this.context, threeStateListener, longClickListener, positionListener, scaleListener, action);
        webView.getView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The long-press script reports link text through window.js.getString.
        if (longClickListener != null) {
            ((WebView) webView.getView()).addJavascriptInterface(longClickListener, "js");
        }

        // Downloads go to DownloadHandler and page events go to BrowserWebViewClient with this
        // tab. Chrome events go to JuziWebChromeClient, which receives the activity only when the
        // context is a BrowserActivity and null otherwise.
        webView.setDownloadListener(new DownloadHandler(downloadInfoListener));
        webView.setWebViewClient(new BrowserWebViewClient(webViewEventListener, this));
        webView.setWebChromeClient(new JuziWebChromeClient(webViewEventListener, urlListener,
                context instanceof BrowserActivity ? ((BrowserActivity) context) : null, intListener, fullscreenListener));

        WebSettings settings = webView.getSettings();
        // 设置webView页面缓存个数
        try {
            // Looked up by reflection, so a WebSettings without this method simply skips it. Any
            // exception is swallowed and setup continues.
            Method method = WebSettings.class.getMethod("setPageCacheCapacity",
                    int.class);
            method.invoke(settings, 5);
        } catch (Exception e) {
        }

        settings.setJavaScriptEnabled(true);
        ((WebView) webView.getView()).addJavascriptInterface(new com.velvotro.browser.imagebrowse.AlbumJsBridge(this.context), com.velvotro.browser.imagebrowse.AlbumJsBridge.NAME);
        ((WebView) webView.getView()).addJavascriptInterface(com.velvotro.browser.loginassistant.LoginAssistant.getInstance(), com.velvotro.browser.loginassistant.LoginAssistant.JS_NAME);
        // Render priority is applied only below API 18.
        if (Build.VERSION.SDK_INT < 18) {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        // On Wi-Fi, images always load. Otherwise the image toggle decides.
        if (NetworkUtils.isWifiConnected(this.context)) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(imgToggleState.getEnabled());
        }
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);

        // In privacy mode, form data and passwords are not saved. Exceptions from these setters
        // are ignored so that init continues.
        try {
            boolean isPrivate = false;
            if (AppConfig.getInstance().isPrivacyMode()) {
                isPrivate = true;
            }
            settings.setSaveFormData(!isPrivate);
            settings.setSavePassword(!isPrivate);
        } catch (Exception e) {
        }

        // Example: a default agent that lacks the keyword gets the prefix and sets hasKeyword to
        // false. That forces the stored default agent to be rewritten below and, for uaType 0,
        // applied to the settings.
        String orgUAString = settings.getUserAgentString();
        boolean hasKeyword = true;
        if (!orgUAString.contains("Mozilla")) {
            orgUAString = "Mozilla/5.0 " + orgUAString;
            hasKeyword = false;
        }

        //在这里更改 ua的类型
        if (TextUtils.isEmpty(AppConfig.getInstance().getDefaultUa()) || !hasKeyword) {
            // The stored default is written when none exists yet or when the prefix had to be
            // added.
            AppConfig.getInstance().setDefaultUa(orgUAString);
        }

        // uaType 0 keeps the WebView agent unless it needed the prefix. 1 and 2 apply fixed
        // Windows desktop and iPhone strings. 3 applies the custom agent only if one is stored.
        // Any other value leaves the agent unchanged.
        int uaType = AppConfig.getInstance().getUaType();

        if (uaType == 0 && !hasKeyword) {
            settings.setUserAgentString(orgUAString);
        } else if (uaType == 1) {
            settings.setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.124 Safari/537.36");
        } else if (uaType == 2) {
            settings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 8_0 like Mac OS X) AppleWebKit/600.1.3 (KHTML, like Gecko) Version/8.0 Mobile/12A4345d Safari/600.1.4");
        } else if (uaType == 3) {
            String customUA = AppConfig.getInstance().getCustomUa();
            if (!TextUtils.isEmpty(customUA)) {
                settings.setUserAgentString(customUA);
            }
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setDomStorageEnabled(true);
        // App cache lives in the app-private directory named cache, opened with mode 0 (private).
        settings.setAppCachePath(this.context.getApplicationContext().getDir("cache", 0).getPath());
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);


        // Mixed content mode is available only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setSupportMultipleWindows(true);

        // 设置默认的错误页，内部无网络等

        if (errorView == null) {
            // The overlay is inflated once per TabView. The retry and back buttons get their
            // listeners, and the overlay starts hidden.
            errorView = View.inflate(context, R.layout.view_custom_webpage_error, null);
            errorMessage = (TextView) errorView.findViewById(R.id.tv_webpage_error_msg);
            errorDetail = (TextView) errorView.findViewById(R.id.tv_webpage_error_msg_detail);
            errorImage = (ImageView) errorView.findViewById(R.id.iv_webpage_error_img);
            errorView.findViewById(R.id.tv_webpage_error_retry).setOnClickListener(new ErrorRetryListener(this));
            errorView.findViewById(R.id.tv_webpage_error_back).setOnClickListener(new ErrorBackListener(this));
            setErrorVisibility(View.GONE);
            errorView.setOnClickListener(null);
        }
        RelativeLayout con = new RelativeLayout(this.context);
        con.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        con.addView(webView.getView());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The overlay fills the same area as the WebView and is centered, so when visible it
        // covers the page.
        errorView.setLayoutParams(layoutParams);
        con.addView(errorView);
        container = con;
    }

    private TextView errorMessage;
    private TextView errorDetail;
    private ImageView errorImage;

    /**
     * Requires init to have run, because errorView is created there.
     */
    public void setErrorVisibility(int vis) {
        errorView.setVisibility(vis);
    }

    /**
     * Shows the given code as detail text. The headline and image depend on connectivity at call
     * time: no network gives the disconnected message, otherwise the page-not-available one.
     * Visibility is not changed here.
     */
    public void showError(String code) {
        errorDetail.setText(code);
        if (!HttpUtils.isNetworkAvailable(this.context)) {
            errorMessage.setText(JuziApp.getInstance().getString(R.string.no_internet_connection));
            errorImage.setBackgroundDrawable(JuziApp.getInstance().getResources().getDrawable(R.drawable.webpage_error_disconnected));
        } else {
            errorMessage.setText(JuziApp.getInstance().getString(R.string.webpage_not_available));
            errorImage.setBackgroundDrawable(JuziApp.getInstance().getResources().getDrawable(R.drawable.webpage_error_not_available));
        }
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public View getView() {
        return container;
    }

    public void loadUrl(String url, int progress) {

        // Image loading is reset from the app-wide image setting on every load, replacing the
        // Wi-Fi based choice made in init.
        if (webView != null && webView.getSettings() != null) {
            webView.getSettings().setLoadsImagesAutomatically(AppConfig.getInstance().isImageEnabled());
        }
        if (webView != null) {
            this.progress = progress;
            webView.loadUrl(url);
            // The event listener is called only after the controller starts the load. It is not
            // null-checked, so init must have supplied it.
            webViewEventListener.onLoadUrl(url);
        }
    }

    public void resetProgress() {
        progress = 0;
    }

    public void clearCache() {
        if (webView != null) {
            webView.clearCache();
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Empties the container before destroying the controller so the WebView is detached from the
     * layout. A second call does nothing, because webView is null by then.
     */
    public void destroy() {
        if (webView != null) {
            container.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void onPause() {
        if (webView != null) {
            this.webView.onPause();
        }
    }

    /**
     * Fallback order: currentUrl if set; otherwise the controller's getTitle, then its getUrl when
     * that is empty; and "" after destroy. Example: with no currentUrl and an empty title, the
     * controller URL is returned.
     */
    public String getUrl() {
        if (currentUrl != null) {
            return currentUrl;
        } else if (webView != null) {
            String url = webView.getTitle();
            if (TextUtils.isEmpty(url)) {
                url = currentUrl;
            }
            if (TextUtils.isEmpty(url)) {
                url = webView.getUrl();
            }
            return url;
        }
        return "";
    }

    public void onResume() {
        if (webView != null) {
            this.webView.onResume();
        }
    }

    public void reload() {
        if (webView != null) {
            // When the event listener is a WebViewClientImpl, its load-error flag is reset to
            // false before the reload.
            if (webViewEventListener instanceof WebViewClientImpl) {
                ((WebViewClientImpl) webViewEventListener).setLoadError(false);
            }
            webView.reload();
        }
    }

    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /**
     * Returns the controller's getUrl, or "" once destroyed.
     */
    public String getOriginalUrl() {
        if (webView != null) {
            return webView.getUrl();
        }
        return "";
    }

    /**
     * Returns the controller's getOriginalUrl, or "" once destroyed.
     */
    public String getTitle() {
        String url = "";
        if (webView != null) {
            url = webView.getOriginalUrl();
        }
        return url;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void goForward() {
        if (webView != null) {
            webView.goForward();
        }

    }

    public boolean canGoBack() {
        boolean goBack = false;
        if (webView != null) {
            goBack = webView.canGoBack();
        }
        return goBack;
    }

    public boolean canGoForward() {
        boolean goForward = false;
        if (webView != null) {
            goForward = webView.canGoForward();
        }
        return goForward;
    }

    public WebViewController getWebView() {
        return this.webView;
    }

    /**
     * Captures the whole container, both the WebView and the overlay, synchronously through
     * ImageUtils2.
     */
    public Bitmap getScreenshotSync() {
        long start = System.currentTimeMillis();
        Bitmap bmp = ImageUtils2.takeScreenshot(this.container, 0.3f, 0.3f, 0.8f);
        long end = System.currentTimeMillis();
        new StringBuilder("getScreenShotSync! time:").append(String.valueOf(end - start));
        return bmp;
    }

    /**
     * isAlive, isCurrentWebView and captureScreenshot do not check for null. Call them only
     * before destroy().
     */
    public boolean isAlive() {
        return webView.isAlive();
    }

    /**
     * Compares the controller's view with the given WebView using equals. Returns false when the
     * view is null.
     */
    public boolean isCurrentWebView(WebView webView1) {

        boolean bIsMatch = false;
        WebView v = (WebView) this.webView.getView();
        if (v != null && v.equals(webView1)) {
            bIsMatch = true;
        }

        return bIsMatch;
    }

    /**
     * Sets form-data saving and password saving together, as init does from the privacy mode.
     */
    public void setSaveFormData2(boolean enabled) {
        if (webView != null) {
            webView.getSettings().setSaveFormData(enabled);
            webView.getSettings().setSavePassword(enabled);
        }
    }

    public void loadDataWithBaseURL(String data, String mimeType, String encoding, String historyUrl) {
        if (webView != null) {
            webView.loadDataWithBaseURL(data, mimeType, encoding, historyUrl);
        }
    }

    public void setImagesEnabled(boolean enabled) {
        if (webView != null) {
            webView.getSettings().setLoadsImagesAutomatically(enabled);
        }
    }

    /**
     * Unlike getScreenshotSync, captures only the WebView's view and delivers the bitmap through
     * the callback.
     */
    public void captureScreenshot(BitmapCallback callback) {
        long start = System.currentTimeMillis();
        ImageUtils2.takeScreenshotAsync(webView.getView(), callback);
        long end = System.currentTimeMillis();
        new StringBuilder("getScreenShotAsync! time:").append(String.valueOf(end - start));
    }

    public void setTextZoom(int textZoom) {
        if (webView != null) {
            this.webView.setTextSize(textZoom);
        }
    }

    /**
     * Runs the script by loading a javascript: URL, so the text must be valid inside such a URL.
     * No result comes back.
     */
    public void executeJs(String js) {
        if (webView != null) {
            webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * Created during construction, before init passes them to the chrome client and the
     * controller.
     */
    private JuziWebChromeClient.UrlListener urlListener = new TabViewUrlListener(this);
    private ThreeStateListener threeStateListener = new TabViewPageListener(this);

    /**
     * Called by TabViewUrlListener with the URL and, in the progress argument, the host's tab id.
     */
    public interface TabViewListener {
        void onProgressChanged(String url, int progress);
    }
}
