/*
 * Rebuilds media URLs from script variables in a page. It takes the first flashvars_N object named
 * in a var declaration and walks each flashvars_N["key"] = value; assignment. When the value names
 * a variable declared as var name=...;, it splits that definition on plus signs and concatenates
 * the resolved values of its parts. Each assembled string becomes one MP4 item whose format is the
 * variable name. Any exception stops the scan, but the items found so far still reach the
 * callback.
 */
package com.velvotro.browser.download.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import com.velvotro.browser.ytbdownload.VideoItem;

/**
 * 匹配页面里的flashvars_字段，拼接出视频地址
 */
public final class FlashVarsParser extends PageParser {

    private String mediaDefinitionsPattern = "\"mediaDefinitions\":\\[\\{(.*)\\}\\],";

    public FlashVarsParser(ParseCallback parseCallback, String url) {
        super(parseCallback, url);
    }

    @Override
    public final void parse(String data) {
        ArrayList<VideoItem> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            try {
                Pattern variableArrayPattern = Pattern.compile("var\\s+(flashvars_\\d+)\\s+=");
                Matcher variableArrayMatcher = variableArrayPattern.matcher(data);
                if (variableArrayMatcher.find()) {
                    String flashvars = variableArrayMatcher.group(1);
                    // Group 1 is the key and group 2 the assigned expression up to the semicolon,
                    // for example media_0 from flashvars_7["mediaDefinitions"] = media_0;.
                    Pattern flashvarsEntryPattern = Pattern.compile(flashvars + "\\[\"([^\"]*)\"\\]\\s+=\\s+([^;]*);");
                    Matcher mediaDefinitionsMatcher = flashvarsEntryPattern.matcher(data);
                    JSONArray mediaDefinitions = new JSONArray();
                    while (mediaDefinitionsMatcher.find()) {
                        String format = mediaDefinitionsMatcher.group(2);
                        // 取出该变量的定义，按“+”拆开后逐个查找各部分变量的值并拼接
                        Pattern mediaDefinitionsPattern2 = Pattern.compile("var\\s+" + Pattern.quote(format) + "=([^;]*);");
                        Matcher mediaDefinitionsMatcher2 = mediaDefinitionsPattern2.matcher(data);
                        if (mediaDefinitionsMatcher2.find()) {
                            // Block comments are stripped first so they do not end up inside a
                            // part name after splitting on plus signs.
                            String mediaDefinitionsStr2 = mediaDefinitionsMatcher2.group(1).replaceAll("/\\*.*?\\*/", "");
                            StringBuilder sb = new StringBuilder();
                            for (String var : mediaDefinitionsStr2.split("\\+")) {
                                Pattern mediaDefinitionsPattern3 = Pattern.compile("var\\s+" + Pattern.quote(var.trim()) + "=([^;]*);");
                                Matcher mediaDefinitionsMatcher3 = mediaDefinitionsPattern3.matcher(data);
                                if (mediaDefinitionsMatcher3.find()) {
                                    String value3 = mediaDefinitionsMatcher3.group(1).trim().replaceAll("\"", "").replaceAll("\\+", "").replaceAll(" ", "").trim();
                                    sb.append(value3);
                                }
                            }
                            sb.toString().equals("");
                            VideoItem videoItem = new VideoItem();
                            videoItem.link = sb.toString();
                            videoItem.extension = "mp4";
                            videoItem.title = url;
                            videoItem.thumbnail = sb.toString();
                            videoItem.format = format;
                            arrayList.add(videoItem);
                        }
                    }
                }
            } catch (Throwable ignore) {
            }
        }

        if (callback != null) {
            callback.onResult(arrayList);
        }
    }

}
