package com.velvotro.browser.impl;

import com.velvotro.browser.callback.DownloadInfoListener;
import com.velvotro.browser.download.DecorViewDelegate;

public final class DownloadStarter implements DownloadInfoListener {
    @Override
    public void startDownload(String url, String userAgent, String contentDisposition, String mimetype, String cookies, String referer, long contentLength) {
        DecorViewDelegate.startDownloadWithInfo(url,userAgent,contentDisposition,mimetype,cookies,referer,contentLength);
    }
}
