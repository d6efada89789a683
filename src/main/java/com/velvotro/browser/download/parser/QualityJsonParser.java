/*
 * Treats the whole response as a JSON object and picks, from the array under qualities then 144,
 * the first entry whose type contains mp4 in any case, yielding at most one item with format 144.
 * A missing qualities object or any JSON error leaves the list empty, and the list is still
 * reported.
 */
package com.velvotro.browser.download.parser;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.velvotro.browser.ytbdownload.VideoItem;

/**
 * 从qualities字段里找144清晰度的视频地址
 */
public final class QualityJsonParser extends PageParser {

    private String videoPathPattern = "/video/([a-zA-Z0-9]+)";

    public QualityJsonParser(ParseCallback parseCallback, String url) {
        super(parseCallback, url);
    }

    @Override
    public final void parse(String data) {
        ArrayList<VideoItem> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(data) && data != null && !data.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject qulityJson = jsonObject.getJSONObject("qualities");
                if (qulityJson != null) {
                    //从144标准里找
                    JSONArray mediaDefinitions = qulityJson.optJSONArray("144");
                    if (mediaDefinitions != null) {
                        for (int i = 0; i < mediaDefinitions.length(); i++) {
                            JSONObject mediaJsonObj = mediaDefinitions.getJSONObject(i);
                            String type = mediaJsonObj.optString("type");
                            //只取第一个mp4链接
                            if (!TextUtils.isEmpty(type) && type.toLowerCase().contains("mp4")) {
                                VideoItem item = new VideoItem();
                                item.format = "144";
                                item.link = mediaJsonObj.optString("url");
                                item.extension = "mp4";
                                arrayList.add(item);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ignore) {
            }
        }

        if (callback != null) {
            callback.onResult(arrayList);
        }
    }

}
