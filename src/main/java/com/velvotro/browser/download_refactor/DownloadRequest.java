/*
 * Collects the settings for one download (source URI, destination file, request headers, referer,
 * MIME type, visibility, network rules and whether to start at once) through chained setters, then
 * flattens them with toContentValues into a ContentValues row keyed by download column names.
 * Headers are gathered in a list: prepare clears it, addRequestHeader appends to it, and
 * finishHeaders drops entries whose value is empty before the row is built. A destination must be
 * set before toContentValues is called, or it throws.
 */
package com.velvotro.browser.download_refactor;

import android.content.ContentValues;
import android.net.Uri;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 新版下载Api，方便外部调用，屏蔽内部实现。
 */
public class DownloadRequest {

    /**
     * Kept in insertion order with duplicates allowed; putHeaders numbers them from 0 in this
     * order.
     */
    private List<Pair<String, String>> headers = new ArrayList<>();
    private String destinationPath;
    private String referer;
    /**
     * Written unchanged to allowed_network_types unless setAllowedNetworkTypes replaces it.
     */
    private int allowedNetworkTypes = 6;
    private boolean allowRoaming = true;
    private boolean allowMetered = true;
    private boolean visibleInDownloadsUi = true;
    private boolean autoStart = true;
    private boolean scanRequested = false;
    /**
     * Stays 0 until setVisibilityVisible sets it to 1; written to the visibility column as is.
     */
    private int visibility = 0;
    private String mimeType;
    private Uri uri;

    /**
     * True when the JVM runs this class without assertions, in which case the null-uri check in
     * toContentValues is skipped.
     */
    private static final boolean $assertionsDisabled = !DownloadRequest.class.desiredAssertionStatus();

    /**
     * Rejects null and any scheme other than http or https; an ftp or file URI, for example,
     * throws IllegalArgumentException.
     */
    public DownloadRequest(Uri uri) {
        if (uri == null) {
            throw new NullPointerException();
        }
        String scheme = uri.getScheme();
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
        }
        this.uri = uri;
    }

    /**
     * Unlike the public constructor, this one does no scheme or null check, so any string
     * Uri.parse accepts is kept.
     */
    DownloadRequest(String url) {
        this.uri = Uri.parse(url);
    }

    public final DownloadRequest setDestinationPath(String path) {
        this.destinationPath = path;
        return this;
    }

    /**
     * The directory is made, with parents, before subPath is checked, and an existing plain file
     * at that path throws IllegalStateException. Example: dirType /sdcard/Download with subPath
     * app.apk gives the destination /sdcard/Download/app.apk.
     */
    public final DownloadRequest setDestinationInDirectory(String dirType, String subPath) {
        File base = new File(dirType);
        if (base.exists()) {
            if (!base.isDirectory()) {
                throw new IllegalStateException(base.getAbsolutePath() + " already exists and is not a directory");
            }
        } else if (!base.mkdirs()) {
            throw new IllegalStateException("Unable to create directory: " + base.getAbsolutePath());
        }
        if (subPath == null) {
            throw new NullPointerException("subPath cannot be null");
        }
        this.destinationPath = Uri.withAppendedPath(Uri.fromFile(base), subPath).getPath();
        return this;
    }

    public final void requestScan() {
        this.scanRequested = true;
    }

    public final void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * A null header throws NullPointerException from contains; a null value is stored as an empty
     * string, which finishHeaders later removes.
     */
    public final DownloadRequest addRequestHeader(String header, String value) {
        if (header.contains(":")) {
            throw new IllegalArgumentException("header may not contain ':'");
        }
        if (value == null) {
            value = "";
        }
        this.headers.add(Pair.create(header, value));
        return this;
    }

    /** Starts a fresh set of request headers. */
    public final void prepare() {
        this.headers.clear();
    }

    /** Ends the headers: those left without a value (a null cookie or referer) are dropped. */
    public final void finishHeaders() {
        // Walks backward so that removing index i does not shift entries still to be checked.
        for (int i = this.headers.size() - 1; i >= 0; i--) {
            if (this.headers.get(i).second.length() == 0) {
                this.headers.remove(i);
            }
        }
    }

    public final DownloadRequest setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public final DownloadRequest setVisibilityVisible() {
        this.visibility = 1;
        return this;
    }

    public final DownloadRequest setAllowedNetworkTypes(int types) {
        this.allowedNetworkTypes = types;
        return this;
    }

    public final DownloadRequest disableAutoStart() {
        this.autoStart = false;
        return this;
    }

    /**
     * The uri is always written; every other column is written only when a destination is set,
     * otherwise the method throws.
     */
    ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (!$assertionsDisabled && this.uri == null) {
            throw new AssertionError();
        }
        values.put("uri", this.uri.toString());
        if (this.destinationPath != null) {
            values.put("file", this.destinationPath);
            // scanned is 0 when requestScan was called and 2 otherwise.
            values.put("scanned", Integer.valueOf(this.scanRequested ? 0 : 2));
            if (!this.headers.isEmpty()) {
                putHeaders(values);
            }
            putIfNotNull(values, "referer", this.referer);
            putIfNotNull(values, "mimetype", this.mimeType);
            values.put("visibility", Integer.valueOf(this.visibility));
            values.put("allowed_network_types", Integer.valueOf(this.allowedNetworkTypes));
            values.put("allow_roaming", Boolean.valueOf(this.allowRoaming));
            values.put("allow_metered", Boolean.valueOf(this.allowMetered));
            values.put("is_visible_in_downloads_ui", Boolean.valueOf(this.visibleInDownloadsUi));
            // Only a request with auto start disabled gets control and status columns; otherwise
            // those columns are not written here.
            if (!this.autoStart) {
                values.put("control", Integer.valueOf(1));
                values.put("status", Integer.valueOf(194));
            }
            return values;
        }
        throw new IllegalStateException("Why mDestinationUri == null ?");
    }

    /**
     * Example: headers (Cookie, a=b) then (Accept, text/html) yield http_header_0 = "Cookie: a=b"
     * and http_header_1 = "Accept: text/html".
     */
    private void putHeaders(ContentValues values) {
        int index = 0;

        for (Pair<String, String> pair : this.headers) {
            String headerString = pair.first + ": " + pair.second;
            values.put("http_header_" + index, headerString);
            index++;
        }
    }

    /**
     * A null value leaves the key out of the row entirely; a non-null value is stored as its
     * toString.
     */
    private static void putIfNotNull(ContentValues values, String key, Object value) {
        if (value != null) {
            values.put(key, value.toString());
        }
    }
}
