/*
 * Receives the list of video items a parser extracted.
 */
package com.velvotro.browser.download.parser;

import java.util.ArrayList;

import com.velvotro.browser.ytbdownload.VideoItem;

public interface ParseCallback {

    public void onResult(ArrayList<VideoItem> result);

}
