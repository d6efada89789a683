package com.velvotro.browser.download_refactor.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Name helpers for a new download.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * The Content-Disposition when there is one, otherwise the fallback. The result goes on to
     * DownloadFileNames.buildFileName as its disposition argument.
     */
    public static String chooseName(String disposition, String fallback) {
        if (!TextUtils.isEmpty(disposition)) {
            return disposition;
        }
        return fallback;
    }

    /**
     * The last path segment of the URL ("a.bin" for http://host/files/a.bin?x=1), or null.
     */
    public static String nameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url).getLastPathSegment();
    }
}
