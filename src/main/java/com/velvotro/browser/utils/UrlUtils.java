package com.velvotro.browser.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.library.util.CipherUtils;
import com.velvotro.browser.vclibrary.network.HttpClientConfig;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * URL detection and fixing, hosts, icon file names and the cached parse-server URL.
 */
public final class UrlUtils {

    /** Schemes that a typed address may carry and that are loaded as they are. */
    private static final Pattern SCHEME = Pattern.compile("^(https?|ftp|file|content|about|javascript|data|mailto|tel|market|intent):.*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** host (a dotted name, an IPv4 address or localhost) with optional port, then an optional path. */
    private static final Pattern HOST_PATH = Pattern.compile("^(localhost|([a-z0-9]([a-z0-9-]*[a-z0-9])?\\.)+[a-z]{2,}|\\d{1,3}(\\.\\d{1,3}){3})(:\\d{1,5})?([/?#].*)?$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static String cachedUrl;

    private UrlUtils() {
    }

    /**
     * True for an address with a scheme, or a host name (with a top-level domain), IP address or
     * localhost, optionally with port and path; text with spaces is a search.
     */
    public static boolean isUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String s = text.trim();
        if (s.contains(" ")) {
            return false;
        }
        return SCHEME.matcher(s).matches() || HOST_PATH.matcher(s).matches();
    }

    /**
     * Trims the address and adds "http://" when it has no scheme.
     */
    public static String fixUrl(String url) {
        if (url == null) {
            return null;
        }
        String s = url.trim();
        if (s.length() == 0 || SCHEME.matcher(s).matches() || s.matches("(?s)^[A-Za-z][A-Za-z0-9+.-]*://.*")) {
            return s;
        }
        return "http://" + s;
    }

    public static String normalizeUrl(String url) {
        return fixUrl(url);
    }

    /**
     * The URL's host, or "" when it has none.
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(fixUrl(url)).getHost();
        return host == null ? "" : host;
    }

    /**
     * Equal when they differ only in the scheme, a trailing slash or letter case.
     */
    public static boolean isSameUrl(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        return strip(a).equalsIgnoreCase(strip(b));
    }

    private static String strip(String url) {
        String s = url.trim().replaceFirst("(?i)^https?://", "");
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Sites whose albums the album script can read (Instagram).
     */
    public static boolean isAlbumSite(String url) {
        String host = getHost(url).toLowerCase(Locale.US);
        return host.equals("instagram.com") || host.endsWith(".instagram.com");
    }

    /**
     * The name under files/icon/ of the icon kept for a URL (its MD5).
     */
    public static String toFileName(String url) {
        return CipherUtils.md5(url);
    }

    public static String getIconName(String url) {
        return toFileName(url);
    }

    public static String getIconFileName(String url) {
        return toFileName(url);
    }

    /**
     * The parse-server URL last fetched (cacheUrl, or the cache file), else the app's API
     * "api_parse" endpoint.
     */
    public static String getBaseUrl() {
        if (TextUtils.isEmpty(cachedUrl)) {
            String saved = FileUtils.readFile(getCachePath());
            if (!TextUtils.isEmpty(saved)) {
                cachedUrl = saved.trim();
            }
        }
        if (!TextUtils.isEmpty(cachedUrl)) {
            return cachedUrl;
        }
        return HttpClientConfig.getBaseUrl(JuziApp.getAppContext(), ApiClient.DEFAULT_BASE_URL) + "api_parse";
    }

    public static void cacheUrl(String url) {
        cachedUrl = url;
    }

    public static String getCachePath() {
        return new File(JuziApp.getAppContext().getFilesDir(), "parse_url").getPath();
    }

    /**
     * Takes the session id kept on disk, then asks the server for the current one, which
     * AppConfigCallback keeps.
     */
    public static void loadSessionId() {
        String saved = FileUtils.readFile(getSessionIdCachePath());
        if (!TextUtils.isEmpty(saved)) {
            JuziApp.sessionId = saved.trim();
        }
        ApiClient.getInstance().getAppConfig().enqueue(new AppConfigCallback());
    }

    public static String getSessionIdCachePath() {
        return new File(JuziApp.getAppContext().getFilesDir(), "session_id").getPath();
    }
}
