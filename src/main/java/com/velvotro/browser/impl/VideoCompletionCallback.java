/*
 * Video play confirmation callback. When playback is confirmed, it calls the static
 * WebViewClientImpl.onVideoPlayConfirmed with no arguments.
 */
package com.velvotro.browser.impl;

import com.velvotro.browser.video.PlayConfirmCallback;

/**
 * 视频播放确认回调
 */

final class VideoCompletionCallback implements PlayConfirmCallback {
    final WebViewClientImpl webViewClient;
    final String url;

    VideoCompletionCallback(WebViewClientImpl webViewClient, String url) {
        this.webViewClient = webViewClient;
        this.url = url;
    }

    @Override
    public final void onConfirm() {
        WebViewClientImpl.onVideoPlayConfirmed();
    }
}
