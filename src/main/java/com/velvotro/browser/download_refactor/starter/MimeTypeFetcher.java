/*
 * Runs off the caller's thread to learn a download's MIME type, filename header and size from the
 * server, then hands them to a DownloadStartTask along with the already prepared request. run()
 * opens one HTTP connection carrying the caller's cookie and reads the Content-Type,
 * Content-Disposition and Content-Length headers only on a 200 reply. It disconnects whatever the
 * outcome. A generic text/plain or application/octet-stream type is replaced by one looked up from
 * the URL's file extension, and that type is also written onto the request. An IOException ends
 * the thread without starting the task.
 */
package com.velvotro.browser.download_refactor.starter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.velvotro.browser.download_refactor.DownloadRequest;
import com.velvotro.browser.download_refactor.DownloadStartTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class MimeTypeFetcher extends Thread {

    private Context context;
    private DownloadRequest request;
    private String url;
    private String cookie;
    private String userAgent;
    private String referer;
    private boolean notify;

    public MimeTypeFetcher(Context context, DownloadRequest request, String url, String cookie, String referer, String userAgent, boolean notify) {
        // Stores the application context rather than the caller's one, which may be an activity
        // that outlives its use.
        this.context = context.getApplicationContext();
        this.request = request;
        this.url = url;
        this.cookie = cookie;
        this.userAgent = userAgent;
        this.referer = referer;
        this.notify = notify;
    }

    public final void run() {
        HttpURLConnection urlConnection = null;
        String mimetype = null;
        String disposition = null;
        // Stays -1 unless a 200 response carries a numeric Content-Length header.
        long size = -1;

        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            // send the cookies given by the caller
            if (cookie != null && cookie.length() > 0) {
                urlConnection.addRequestProperty("Cookie", cookie);
            }
            urlConnection.connect();
            // Any code other than 200 leaves mimetype, disposition and size at null, null and -1,
            // yet the task below still starts with those values.
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                mimetype = urlConnection.getHeaderField("Content-Type");
                if (!TextUtils.isEmpty(mimetype)) {
                    // Drops parameters after the type, e.g. "text/html; charset=utf-8" becomes
                    // "text/html".
                    final int semicolonIndex = mimetype.indexOf(';');
                    if (semicolonIndex != -1) {
                        mimetype = mimetype.substring(0, semicolonIndex);
                    }
                }
                disposition = urlConnection.getHeaderField("Content-Disposition");
                String contentSize = urlConnection.getHeaderField("Content-Length");
                if (!TextUtils.isEmpty(contentSize)) {
                    try {
                        size = Long.parseLong(contentSize);
                    } catch (NumberFormatException e) {
                        // A non-numeric length such as "abc" is treated like an absent header.
                        size = -1;
                    }
                }
            }
        } catch (IOException e) {
            Log.e("FetchUrlMimeType", "Download failed: " + e);
            // Returning here skips the DownloadStartTask, so a connection failure drops the
            // download; the finally block still disconnects first.
            return;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Check to see if we got a valid response from the server.
        if (mimetype != null) {
            if (mimetype.equalsIgnoreCase("text/plain")
                    || mimetype.equalsIgnoreCase("application/octet-stream")) {
                String newMimeType = null;
                // Here, we have a very simplistic means for determining the
                // mimetype for the text/plain case which we fix up by lookup up
                // the extension of the file and mapping that to a mime type.
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                newMimeType = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(extension);
                // An unknown extension keeps the generic server type and leaves the request
                // unchanged.
                if (newMimeType != null) {
                    mimetype = newMimeType;
                    request.setMimeType(mimetype);
                }
            }
        }

        // mimetype may still be null here when the server sent no Content-Type or did not answer
        // 200.
        new DownloadStartTask(context, request, userAgent,
                url, mimetype, disposition, size, referer, notify)
                .start();
    }

}
