/*
 * Extracts up to two MP4 links from a page's source and reports them through the callback: the
 * first quoted contentUrl value and the first video_redirect/?src= value, each with backslashes
 * removed and URL-decoded as UTF-8. The list goes to the callback even when a null body or a
 * failed match leaves it empty.
 */
package com.velvotro.browser.download.parser;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.ArrayList;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.velvotro.browser.ytbdownload.VideoItem;

/**
 * 匹配播放页面里contentUrl字段和video_redirect跳转地址
 */
public final class ContentUrlParser extends PageParser {

    private String contentUrlPattern = "\"contentUrl\":\"([^\"]*)\"";

    private String videoRedirectPattern = "video_redirect/\\?src=([^\"]*)";

    public ContentUrlParser(ParseCallback parseCallback, String url) {
        super(parseCallback, url);
    }

    @Override
    public final void parse(String data) {
        ArrayList<VideoItem> arrayList = new ArrayList<>();

        try {
            if (!TextUtils.isEmpty(data)) {
                Matcher matcher = Pattern.compile(contentUrlPattern).matcher(data);
                try {
                    if (matcher.find()) {
                        String mediaUrl = matcher.group(1);
                        VideoItem videoItem = new VideoItem();
                        if (!TextUtils.isEmpty(mediaUrl)) {
                            mediaUrl = mediaUrl.replace("\\", "");
                        }
                        videoItem.link = URLDecoder.decode(mediaUrl, "UTF-8");
                        videoItem.extension = "mp4";
                        videoItem.title = url;
                        arrayList.add(videoItem);
                    }
                } catch (Exception ignore) {
                }

                // This search has its own chance to run, so an exception while decoding
                // the first match does not skip it.
                matcher = Pattern.compile(videoRedirectPattern).matcher(data);
                if (matcher.find()) {
                    String mediaUrl = matcher.group(1);
                    VideoItem videoItem = new VideoItem();
                    if (!TextUtils.isEmpty(mediaUrl)) {
                        mediaUrl = mediaUrl.replace("\\", "");
                    }
                    videoItem.link = URLDecoder.decode(mediaUrl, "UTF-8");
                    videoItem.extension = "mp4";
                    // Prefixing the current milliseconds, as in 123 followed by the page url,
                    // keeps this title different from the contentUrl item's title.
                    videoItem.title = System.currentTimeMillis() + url;
                    arrayList.add(videoItem);
                }
            }
        } catch (Throwable ignore) {
        }

        if (callback != null) {
            callback.onResult(arrayList);
        }
    }

}
