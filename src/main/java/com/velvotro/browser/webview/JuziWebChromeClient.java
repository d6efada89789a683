package com.velvotro.browser.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.callback.FullscreenListener;
import com.velvotro.browser.callback.IntListener;
import com.velvotro.browser.callback.WebViewEventListener;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.UrlUtils;

import java.io.File;

/**
 * Chrome client of a tab: the page title goes to the tab (UrlListener) and to the page events
 * listener, the load progress to the progress listener, HTML5 full-screen video to the full-screen
 * listener, a page's file input to the browser screen's file chooser, and each site icon is saved
 * under <filesDir>/icon/.
 */
public final class JuziWebChromeClient extends WebChromeClient {

    /**
     * Receives the page title (TabView keeps it as the text its getUrl() reports).
     */
    public interface UrlListener {
        void onUrlChanged(String url);
    }

    private final WebViewEventListener eventListener;
    private final UrlListener urlListener;
    private final BrowserActivity activity;
    private final IntListener progressListener;
    private final FullscreenListener fullscreenListener;

    public JuziWebChromeClient(WebViewEventListener eventListener, UrlListener urlListener,
                               BrowserActivity activity, IntListener progressListener,
                               FullscreenListener fullscreenListener) {
        this.eventListener = eventListener;
        this.urlListener = urlListener;
        this.activity = activity;
        this.progressListener = progressListener;
        this.fullscreenListener = fullscreenListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressListener != null) {
            progressListener.onValue(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (urlListener != null) {
            urlListener.onUrlChanged(title);
        }
        if (eventListener != null) {
            eventListener.onTitleChanged(title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        String url = view.getUrl();
        if (icon == null || url == null) {
            return;
        }
        String dir = view.getContext().getFilesDir().toString() + File.separator + "icon";
        ThreadManager.postIo(new ImageSaveTask(this, icon, dir, UrlUtils.getIconName(url)));
    }

    /** A page's file input: the browser screen asks the user for a file and answers the page. */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (activity == null) {
            return false;
        }
        activity.showFileChooser(filePathCallback, fileChooserParams);
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (fullscreenListener != null) {
            fullscreenListener.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (fullscreenListener != null) {
            fullscreenListener.onHideCustomView();
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (fullscreenListener != null) {
            return fullscreenListener.getDefaultVideoPoster();
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (fullscreenListener != null) {
            return fullscreenListener.getCustomView();
        }
        return super.getVideoLoadingProgressView();
    }
}
