/*
 * Wraps a GestureWebView behind the app's WebViewController interface. Navigation, loading,
 * settings and lifecycle calls are forwarded only while the view exists and destroy has not run;
 * otherwise they do nothing or return defaults ("", false, 0 or null). Its package-visible fields
 * are the state that GestureWebView, ScrollCheckTask and ScrollHandler read and write. The full
 * constructor creates the view and starts the 200 ms top check, and destroy stops it and drops the
 * listeners and the view. The no-argument constructor leaves webView null.
 */
package com.velvotro.browser.webview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvotro.browser.callback.Action;
import com.velvotro.browser.callback.PositionListener;
import com.velvotro.browser.callback.ScaleListener;
import com.velvotro.browser.callback.ThreeStateListener;

public final class WebViewController
        implements com.velvotro.browser.callback.WebViewController
{
    /**
     * Last scroll Y seen by the ScrollHandler 1000 loop.
     */
    int lastScrollY;
    /**
     * Scroll Y at the last touch-down, written by GestureWebView and read by ScrollCheckTask.
     */
    float scrollThreshold;
    /**
     * Text zoom percentage, where 100 is normal size. It is reapplied on every loadUrl.
     */
    private int textSize = 100;
    boolean destroyed = false;
    private String emptyText = "";
    /**
     * Built in a field initializer through Handler's default constructor, so the constructing
     * thread needs a Looper.
     */
    Handler scrollHandler = new ScrollHandler(this);
    ThreeStateListener scrollListener;
    private View.OnLongClickListener longClickListener;
    PositionListener touchListener;
    ScaleListener swipeListener;
    Action gestureListener;
    WebView webView;

    public WebViewController () {}

    public WebViewController(Context paramContext, ThreeStateListener paramThreeStateListener, View.OnLongClickListener paramOnLongClickListener, PositionListener paramPositionListener, ScaleListener paramSwipeGestureListener, Action paramGestureListener)
    {
        super();
        this.scrollListener = paramThreeStateListener;
        this.longClickListener = paramOnLongClickListener;
        this.touchListener = paramPositionListener;
        this.swipeListener = paramSwipeGestureListener;
        this.gestureListener = paramGestureListener;
        this.destroyed = false;
        this.webView = new GestureWebView(this, paramContext);
        this.webView.setOnLongClickListener(this.longClickListener);
        this.webView.setAlwaysDrawnWithCacheEnabled(true);
        this.webView.setAnimationCacheEnabled(true);
        this.webView.setScrollbarFadingEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        // Starts the 1001 top-check loop, which keeps re-posting itself until destroy.
        this.scrollHandler.sendMessageDelayed(this.scrollHandler.obtainMessage(1001), 200L);
    }

    @Override
    public final boolean canGoBack()
    {
        if ((webView != null) && (!destroyed)) return webView.canGoBack();
        return false;
    }

    @Override
    public final boolean canGoForward()
    {
        if ((webView != null) && (!destroyed)) return webView.canGoForward();
        return false;
    }

    @Override
    public final void clearCache()
    {
        if ((webView != null) && (!destroyed)) {
            webView.clearCache(true);
            return;
        }
    }

    @Override
    public final void destroy()
    {
        // A second call does nothing. removeCallbacksAndMessages(null) clears every pending 1000
        // and 1001 message. webView.destroy also sets the destroyed flag through GestureWebView,
        // so later calls are ignored.
        if ((this.webView != null) && (!this.destroyed))
        {
            this.scrollListener = null;
            this.scrollHandler.removeCallbacksAndMessages(null);
            this.webView.removeAllViews();
            this.webView.destroy();
            this.touchListener = null;
            this.gestureListener = null;
            this.swipeListener = null;
            this.webView = null;
            return;
        }
        return;
    }

    @Override
    public final String getOriginalUrl()
    {
        if ((webView != null) && (!destroyed)) return webView.getOriginalUrl();
        return "";
    }

    @Override
    public final WebSettings getSettings()
    {
        if ((webView != null) && (!destroyed)) return webView.getSettings();
        // Null once the controller is dead, so callers must check before using settings.
        return null;
    }

    @Override
    public final String getTitle()
    {
        if ((webView != null) && (!destroyed)) return webView.getTitle();
        return "";
    }

    @Override
    public final String getUrl()
    {
        if ((webView != null) && (!destroyed)) return webView.getUrl();
        return "";
    }

    @Override
    public final void goBack()
    {
        if ((webView != null) && (!destroyed)) {
            webView.goBack();
            return;
        }
    }

    @Override
    public final void goForward()
    {
        if ((webView != null) && (!destroyed)) {
            webView.goForward();
            return;
        }
    }

    @Override
    public final void loadDataWithBaseURL(String paramString1, String paramString2, String paramString3, String paramString4)
    {
        if ((webView != null) && (!destroyed)) {
            // The base URL passed on is always null. The first argument becomes the data, followed
            // by the MIME type, encoding and history URL.
            webView.loadDataWithBaseURL(null, paramString1, paramString2, paramString3, paramString4);
            return;
        }
    }

    @Override
    public final void loadUrl(String paramString)
    {
        if ((webView != null) && (!destroyed))
        {
            this.webView.loadUrl(paramString);
            int i = this.textSize;
            StringBuilder localStringBuilder = new StringBuilder("textSize:");
            localStringBuilder.append(String.valueOf(i));
            // Reapplying the stored zoom after every load keeps the chosen text size across pages.
            this.webView.getSettings().setTextZoom(i);
            localStringBuilder = new StringBuilder("mTextSize:");
            localStringBuilder.append(String.valueOf(this.textSize));
            return;
        }
    }

    @Override
    public final void onPause()
    {
        if ((webView != null) && (!destroyed)) {
            webView.onPause();
            return;
        }
    }

    @Override
    public final void onResume()
    {
        if ((webView != null) && (!destroyed)) {
            webView.onResume();
            return;
        }
    }

    @Override
    public final void reload()
    {
        if ((webView != null) && (!destroyed)) {
            webView.reload();
            return;
        }
    }

    @Override
    public final void setDownloadListener(DownloadListener paramDownloadListener)
    {
        if ((webView != null) && (!destroyed)) {
            webView.setDownloadListener(paramDownloadListener);
            return;
        }
    }

    @Override
    public final void setWebChromeClient(WebChromeClient paramWebChromeClient)
    {
        if ((webView != null) && (!destroyed)) {
            webView.setWebChromeClient(paramWebChromeClient);
            return;
        }
    }

    @Override
    public final void setWebViewClient(WebViewClient paramWebViewClient)
    {
        if ((webView != null) && (!destroyed)) {
            webView.setWebViewClient(paramWebViewClient);
            return;
        }
    }

    @Override
    public final void stopLoading()
    {
        if ((webView != null) && (!destroyed)) {
            webView.stopLoading();
            return;
        }
    }

    @Override
    public final View getView()
    {
        // Unguarded, so it returns null after destroy or with the no-argument constructor.
        return this.webView;
    }

    @Override
    public final void setTextSize(int textSize)
    {
        if ((webView != null) && (!destroyed))
        {
            // For example, 150 shows text at 150% now and on later loads. Calls made after destroy
            // are not stored.
            this.textSize = textSize;
            this.webView.getSettings().setTextZoom(this.textSize);
            StringBuilder localStringBuilder = new StringBuilder("setFontSize:");
            localStringBuilder.append(this.textSize);
            return;
        }
    }


    @Override
    public final boolean isAlive()
    {
        // Reflects only the flag, so a no-argument instance reports alive without having a view.
        return !this.destroyed;
    }

    @Override
    public final void saveWebArchive(String paramString, ValueCallback<String> valueCallback) {
        if (webView != null && !destroyed) {
            // With autoname false, the string is used as the full archive file name.
            webView.saveWebArchive(paramString, false, valueCallback);
            return;
        }
    }

    @Override
    public final int getContentHeight() {
        if ((this.webView != null) && (!this.destroyed)) return this.webView.getContentHeight();

        return 0;
    }

    @Override
    public final float getScale()
    {
        if ((this.webView != null) && (!this.destroyed)) return this.webView.getScale();

        return 0.0F;
    }
}
