package com.velvotro.browser.download;

import android.text.TextUtils;

import com.velvotro.browser.JuziApp;

/**
 * Where the other screens (an image's or a link's long-press menu, the video lists) start a
 * download; it goes to the download engine at once, no name to confirm.
 */
public final class DownloadStarter {
    private DownloadStarter() {
    }

    /** Saves the image or file at url; the page it was found on is sent as the Referer. */
    public static void startDownload(String pageUrl, String url) {
        com.velvotro.browser.download_refactor.starter.DownloadStarter.start2(JuziApp.getInstance(), url, null,
                null, null, 0, pageUrl, null, false);
    }

    /**
     * A download whose name, type and size are known (a video of a list). The Referer is the
     * given one, or else the page.
     */
    public static void startDownloadWithInfo(String pageUrl, String url, String userAgent, String referer,
                                             String contentDisposition, String mimetype, long size) {
        com.velvotro.browser.download_refactor.starter.DownloadStarter.start2(JuziApp.getInstance(), url, userAgent,
                contentDisposition, mimetype, size, TextUtils.isEmpty(referer) ? pageUrl : referer, null, false);
    }
}
