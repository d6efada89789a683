/*
 * Pulls video links from a page's script calls on an html5player object, with one regex per
 * setter, and hands every link found, each with the shared title and thumbnail, to the callback as
 * a list.
 */
package com.velvotro.browser.download.parser;

import android.text.TextUtils;

import java.util.ArrayList;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.velvotro.browser.ytbdownload.VideoItem;

/**
 * 匹配播放页面里html5player.setVideoUrlLow/High/HLS(...)给出的视频地址，及标题和缩略图
 */
public final class SiteDownloaderOne extends PageParser {

    /**
     * With "%s" set to a setter name, this matches a call with one single-quoted argument and
     * captures that argument, e.g. html5player.setVideoHLS( 'a.m3u8' ) gives a.m3u8; double-quoted
     * arguments are not matched.
     */
    private static final String CALL_PATTERN = "html5player\\.%s\\(\\s*'([^']*)'\\s*\\)";

    public SiteDownloaderOne(ParseCallback parseCallback, String title) {
        super(parseCallback, title);
    }

    /**
     * One item per quality found (low, high, hls), in that order; an empty list when the page
     * has none.
     */
    @Override
    public final void parse(String data) {
        ArrayList<VideoItem> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            try {
                String title = find(data, "setVideoTitle");
                String thumbnail = find(data, "setThumbUrl169");
                // setThumbUrl169 is tried first, and setThumbUrl only when it gives nothing.
                if (TextUtils.isEmpty(thumbnail)) {
                    thumbnail = find(data, "setThumbUrl");
                }
                String[][] qualities = {{"setVideoUrlLow", "low", "mp4"}, {"setVideoUrlHigh", "high", "mp4"},
                        {"setVideoHLS", "hls", "m3u8"}};
                for (String[] quality : qualities) {
                    String link = find(data, quality[0]);
                    if (TextUtils.isEmpty(link)) {
                        continue;
                    }
                    VideoItem videoItem = new VideoItem();
                    videoItem.link = link;
                    videoItem.format = quality[1];
                    videoItem.extension = quality[2];
                    // Without a page title, the item is named by the url field inherited from
                    // PageParser.
                    videoItem.title = TextUtils.isEmpty(title) ? url : title;
                    videoItem.thumbnail = thumbnail;
                    arrayList.add(videoItem);
                }
            } catch (Throwable ignore) {
            }
        }

        // The callback gets the list even when it is empty, and after a caught error it gets the
        // items added before the error.
        if (callback != null) {
            callback.onResult(arrayList);
        }
    }

    private static String find(String data, String method) {
        Matcher matcher = Pattern.compile(String.format(CALL_PATTERN, method)).matcher(data);
        return matcher.find() ? matcher.group(1) : null;
    }
}
