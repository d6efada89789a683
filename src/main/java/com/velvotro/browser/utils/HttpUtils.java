/*
 * Builds Apache HTTP clients with fixed timeouts, streams the body of a GET reply into an output
 * stream the caller supplies, and passes network-state checks on to NetworkUtils. A caller gets
 * params from getClientParams, turns them into a client with createHttpClient, then hands that
 * client to downloadToStream. The class holds no mutable state, so the methods can be called from
 * any thread.
 */
package com.velvotro.browser.utils;

import android.content.Context;

import com.velvotro.browser.library.util.NetworkUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The Apache HTTP client used by the network thread's file downloads, and network state.
 */
@SuppressWarnings("deprecation")
public final class HttpUtils {
    /**
     * Used for both the connect timeout and the socket read timeout, so a single read that stalls
     * for 20 s fails with an exception.
     */
    private static final int TIMEOUT_MILLIS = 20000;

    private HttpUtils() {
    }

    /**
     * 20 s connect and read timeouts.
     */
    public static HttpParams getClientParams(Context context) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
        return params;
    }

    /**
     * Each call builds a new client with its own connection manager.
     */
    public static HttpClient createHttpClient(HttpParams params) {
        return new DefaultHttpClient(params);
    }

    /**
     * GETs url and writes a 2xx body to out; returns the bytes written (0 for any other status).
     */
    public static int downloadToStream(HttpClient client, String url, OutputStream out) throws IOException {
        // A network failure or timeout throws IOException straight to the caller, and nothing is
        // written to out.
        HttpResponse response = client.execute(new HttpGet(url));
        int status = response.getStatusLine().getStatusCode();
        HttpEntity entity = response.getEntity();
        // A 404 returns 0 without touching out, but so does a 200 with an empty body, so 0 does
        // not tell the two apart.
        if (status < 200 || status >= 300 || entity == null) {
            if (entity != null) {
                // Consuming the body releases the connection, so later requests on the same client
                // are not blocked by it.
                entity.consumeContent();
            }
            return 0;
        }
        InputStream in = entity.getContent();
        int total = 0;
        try {
            byte[] buffer = new byte[8192];
            int n;
            // A read can return fewer than 8192 bytes, so only the first n are written; a
            // 20000-byte body might arrive as 8192, 8192 and 3616.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
            out.flush();
        } finally {
            // Runs even when a write fails, which frees the connection; out stays open because the
            // caller owns it.
            in.close();
        }
        return total;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtils.isWifiConnected(context);
    }
}
