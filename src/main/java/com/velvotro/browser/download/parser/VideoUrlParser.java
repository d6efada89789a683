package com.velvotro.browser.download.parser;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONObject;

import com.google.O000000o.O000000o.O00000o0_2;
import com.google.O000000o.O000000o.O00000o_2;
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
        // Returns at most one item, from the first match.
        O00000o0_2 matcher = O00000o_2.O000000o(videoUrlPattern).O000000o(data);
        if (matcher.O000000o()) {
            try {
                // group(0) is the whole "video_url":"..." pair. Wrapping it in braces makes a
                // one-field JSON object, so JSON parsing undoes escapes like \/ before URL
                // decoding.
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
