/*
 * Static helpers that join a name=value pair onto a URL string and percent-encode text as UTF-8.
 */
package com.velvotro.browser.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlBuilder {
    public static String appendQueryParam(String url, String pName, String pValue) {
        // Neither name nor value is encoded; for example ("a?x=1", "y", "2") gives "a?x=1&y=2".
        return url + "&" + pName + "=" + pValue;
    }

    public static String appendParam(String url, String pName, String pValue) {
        // Adds no separator, so the caller's URL must already end in "?" or "&".
        return url + pName + "=" + pValue;
    }

    public static String appendFragmentParam(String url, String pName, String pValue) {
        return url + "#" + pName + "=" + pValue;
    }

    public static String urlEncode(String str) {
        String encodeString;
        try {
            encodeString = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the raw text if UTF-8 is reported unsupported.
            encodeString = str;
        }
        return encodeString;
    }
}
