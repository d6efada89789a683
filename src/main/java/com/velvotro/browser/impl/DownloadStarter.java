package com.velvotro.browser.impl;

import com.velvotro.browser.callback.DownloadInfoListener;
import com.velvotro.browser.download.DecorViewDelegate;

public final class DownloadStarter implements DownloadInfoListener {
    /**
     * DownloadHandler passes (page URL, download URL, cookie, user agent, content disposition,
     * MIME type, length); they go on in DecorViewDelegate's order.
     */
    @Override
    public void onDownloadInfo(String referer, String url, String cookies, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DecorViewDelegate.startDownloadWithInfo(url, userAgent, contentDisposition, mimetype, cookies, referer, contentLength);
    }
}
