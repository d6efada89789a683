/*
 * Reads the page_params.video.mediaDefinition array literal from a page and turns each element
 * into an MP4 item keyed by its quality, then reports the list, possibly empty, to the callback.
 */
package com.velvotro.browser.download.parser;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;
import com.velvotro.browser.ytbdownload.VideoItem;

/**
 * 匹配页面里的page_params.video.mediaDefinition字段
 */
public final class MediaDefinitionParser extends PageParser {

    public MediaDefinitionParser(ParseCallback parseCallback, String url) {
        super(parseCallback, url);
    }

    @Override
    public final void parse(String data) {
        ArrayList<VideoItem> arrayList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(data)) {
                Matcher matcher = Pattern.compile(
                        "page_params.video.mediaDefinition\\s+=\\s+\\[(.*?)\\];").matcher(data);
                if (matcher.find()) {
                    String mediaDefinitionsStr = matcher.group(1);
                    // The brackets consumed by the pattern are put back so the captured text
                    // parses as a JSON array.
                    mediaDefinitionsStr = "[" + mediaDefinitionsStr + "]";
                    JSONArray mediaDefinitions = new JSONArray(mediaDefinitionsStr);
                    for (int i = 0; i < mediaDefinitions.length(); i++) {
                        //videoUrl quality
                        JSONObject mediaJsonObj = mediaDefinitions.getJSONObject(i);
                        VideoItem videoItem = new VideoItem();
                        videoItem.format = mediaJsonObj.optString("quality");
                        videoItem.link = mediaJsonObj.optString("videoUrl");
                        videoItem.extension = "mp4";
                        videoItem.title = url + "_" + videoItem.format;
                        arrayList.add(videoItem);
                    }
                }
            }
        } catch (Throwable ignore) {
        }

        if (callback != null) {
            callback.onResult(arrayList);
        }
    }

}
