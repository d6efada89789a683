/*
 * Describes one downloadable video variant, filled from a JSON object by key. Because the opt*
 * accessors are used, a missing key gives an empty string or zero instead of an exception.
 */
package com.velvotro.browser.ytbdownload;

import com.velvotro.browser.utils.TitleSanitizer;

import org.json.JSONObject;

public final class VideoItem {
    public String extension;
    public int height;
    public String link;
    public String format;
    public String thumbnail;
    public String title;
    public long size;
    public int width;

    public VideoItem() {
    }

    public VideoItem(JSONObject json) {
        title = json.optString("title");
        // The title is sanitized as soon as it is read, so the field only ever holds the cleaned
        // form.
        title = TitleSanitizer.sanitize(title);
        link = json.optString("link_url");
        thumbnail = json.optString("img");
        size = json.optLong("size");
        format = json.optString("format");
        width = json.optInt("width");
        height = json.optInt("height");
        extension = json.optString("ext");
    }
}
