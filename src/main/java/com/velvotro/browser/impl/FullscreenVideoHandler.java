/*
 * Forwards the WebView's fullscreen-video callbacks to the shared FullscreenVideoManager
 * singleton: entering and leaving fullscreen, the loading view and the default poster. The
 * constructor attaches the given context to the manager, and onRestore releases the manager.
 */
package com.velvotro.browser.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;

import com.velvotro.browser.callback.FullscreenListener;
import com.velvotro.browser.video.FullscreenVideoManager;

/**
 * 全屏视频播放回调
 */

public final class FullscreenVideoHandler implements FullscreenListener {

    public FullscreenVideoHandler(Context context) {
        FullscreenVideoManager.getInstance().attach(context);
    }

    @Override
    public final View getCustomView() {
        return FullscreenVideoManager.getInstance().getLoadingView();
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // The callback is handed over together with the view, so the manager holds both while
        // fullscreen lasts.
        FullscreenVideoManager.getInstance().enterFullscreen(view, customViewCallback);
    }

    @Override
    public final void onHideCustomView() {
        FullscreenVideoManager.getInstance().exitFullscreen();
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        return FullscreenVideoManager.getInstance().getPosterBitmap();
    }

    @Override
    public final void onRestore() {
        FullscreenVideoManager.getInstance().release();
    }
}
