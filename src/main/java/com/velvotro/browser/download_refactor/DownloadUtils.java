/*
 * Static helpers for the download code: a blank-string check and a broadcast asking the media
 * scanner to index a file, alongside shared user-agent, socket-factory and host-to-channel fields.
 */
package com.velvotro.browser.download_refactor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.download_refactor.constants.DownloadConstants;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class DownloadUtils {

    private static String userAgent = DownloadConstants.USER_AGENT;
    static SSLSocketFactory sslSocketFactory;
    private static final String[][] hostChannelMap = new String[][]{{".baidu.com", "AndroidDownloadManager"}};

    public static boolean isBlank(String s) {
        // Whitespace-only input counts as blank, so "  " trims to length 0 and returns true.
        return s == null || s.trim().length() == 0;
    }

    public static void scanMediaFile(String path) {
        if (path == null) {
            return;
        }
        Uri uri = Uri.parse("file://" + path);
        Context context = JuziApp.getInstance().getApplicationContext();
        if (context != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }
}
