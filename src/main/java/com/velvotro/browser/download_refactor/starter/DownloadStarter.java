package com.velvotro.browser.download_refactor.starter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.velvotro.browser.download_refactor.DownloadRequest;
import com.velvotro.browser.download_refactor.DownloadStartTask;

/**
 * Download starter
 */
public final class DownloadStarter {

    /**
     * Created lazily by getInstance(); start2 is static and does not need the instance.
     */
    private static DownloadStarter instance;

    private DownloadStarter() {
    }

    public static DownloadStarter getInstance() {
        if (null == instance) {
            instance = new DownloadStarter();
        }
        return instance;
    }

    /**
     * Builds a download request for the given http(s) url and starts the download.
     *
     * @param context     The context which to start download
     * @param url         The address of the item to download
     * @param userAgent   The Http User-Agent string
     * @param contentDisposition Content-disposition http header, if present.
     * @param mimetype    The mimetype of the item to download. If null, will try to get the
     *                    mimetype from the server.
     * @param contentSize The size of the item to download.
     * @param referer The referer page current url
     * @param cookies The cookies sent with the request
     * @param notify  Passed on to the download task
     */
    public static void start2(Context context, String url, String userAgent,
            String contentDisposition, String mimetype, long contentSize, String referer, String cookies, boolean notify) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        if(context == null) {
            return;
        }
        // Only http and https URLs are downloaded; other schemes return without starting anything.
        if(!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)){
            return;
        }

        Uri uri = Uri.parse(url);

        DownloadRequest request;
        try {
            request = new DownloadRequest(uri);
        } catch (IllegalArgumentException ex) {
            // A URI the request rejects ends the call silently, with no download.
            return;
        }

        // prepare() runs before the headers are added, and finishHeaders() runs after the last
        // one.
        request.prepare();

        request.addRequestHeader("cookie", cookies);
        request.addRequestHeader("User-Agent", userAgent);
        request.addRequestHeader("Referer", referer);
        request.setReferer(referer);
        request.finishHeaders();

        // Without a mimetype, a background thread asks the server for the type, disposition and
        // length. The given contentDisposition and contentSize are not passed on in that case.
        if (mimetype == null) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            final Thread copy = new MimeTypeFetcher(context, request, url, cookies, referer, userAgent, notify);
            copy.start();
            
        } else {
            request.setMimeType(mimetype);
            new DownloadStartTask(context, request,
                    userAgent, url, mimetype, contentDisposition, contentSize,
                    referer, notify).start();
        }
    }
}
