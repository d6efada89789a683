/*
 * List of videos: MediaCursorUtils turns the query cursor into VideoInfo rows, each shown by a
 * VideoItem, and tapping uses the behaviour inherited from AbstractFileListView.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;

import com.velvotro.browser.bean.BaseFileClass;
import com.velvotro.browser.bean.VideoInfo;
import com.velvotro.browser.utils.MediaCursorUtils;

import java.util.List;

/**
 * 视频列表
 */

public class VideoListView extends AbstractFileListView<VideoInfo> {

    public VideoListView(Context context) {
        this(context,null);
    }

    public VideoListView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected final List<VideoInfo> parseCursor(Cursor cursor) {
        return MediaCursorUtils.getVideoList(cursor, mQueryHandler);
    }

    @Override
    protected final void bindView(View view, VideoInfo data, boolean isScrollState) {
        // The only list here that forwards isScrollState to its rows, which hand it on to the
        // thumbnail loader.
        VideoInfo fileClass = (VideoInfo) data;
        VideoItem item = (VideoItem) view;
        item.bind(fileClass,isScrollState);
    }

    @Override
    protected final View createItemView(Context context) {
        return new VideoItem(context);
    }

    @Override
    public final String getFileType() {
        // Key that identifies this list's file category.
        return "video";
    }

}
