package com.velvotro.browser.download;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.download_refactor.starter.DownloadStarter;

/**
 * Where a download from the web page (the WebView's download callback, through
 * impl.DownloadStarter) enters the download engine. The user confirms its name first.
 */
public final class DecorViewDelegate {
    private DecorViewDelegate() {
    }

    public static void startDownloadWithInfo(String url, String userAgent, String contentDisposition, String mimetype,
                                             String cookies, String referer, long contentLength) {
        DownloadStarter.start2(JuziApp.getInstance(), url, userAgent, contentDisposition, mimetype, contentLength,
                referer, cookies, true);
    }
}
