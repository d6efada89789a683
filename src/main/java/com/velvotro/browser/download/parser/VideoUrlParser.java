/*
 * Finds the first quoted video_url field in a page and returns its value, JSON-unescaped and
 * URL-decoded, as a single MP4 item titled with the page url.
 */
package com.velvotro.browser.download.parser;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.velvotro.browser.ytbdownload.VideoItem;

/**
 * 匹配页面里的video_url字段
 */
public final class VideoUrlParser extends PageParser {

    private String videoUrlPattern = "\"video_url\":\"([^\"]*)\"";

    public VideoUrlParser(ParseCallback parseCallback, String url) {
        super(parseCallback, url);
    }

    @Override
    public final void parse(String data) {
        ArrayList<VideoItem> arrayList = new ArrayList<>();
        // A null body from a failed request is matched as an empty string, so the empty list is
        // still reported.
        Matcher matcher = Pattern.compile(videoUrlPattern).matcher(data == null ? "" : data);
        if (matcher.find()) {
            try {
                String videoStr = matcher.group(0);
                String videoJsonStr = "{" + videoStr + "}";
                JSONObject jsonObject = new JSONObject(videoJsonStr);
                String mediaUrl = jsonObject.optString("video_url");
                VideoItem videoItem = new VideoItem();
                videoItem.link = URLDecoder.decode(mediaUrl, "UTF-8");
                videoItem.extension = "mp4";
                videoItem.title = url;
                arrayList.add(videoItem);
            } catch (Throwable ignore) {
            }
        }

        if (callback != null) {
            callback.onResult(arrayList);
        }
    }

}
