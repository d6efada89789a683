/*
 * Audio category list. Rows are AudioItems, cursor rows become MusicInfo through MediaCursorUtils,
 * and the "audio" key selects the audio query and audio open intent.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;

import com.velvotro.browser.bean.MusicInfo;
import com.velvotro.browser.utils.MediaCursorUtils;

import java.util.List;

public class AudioListView extends AbstractFileListView<MusicInfo> {

    @Override
    protected final void bindView(View view, MusicInfo bean, boolean isScrollState) {
        // The scroll flag is not used, because AudioItem.bind loads no images.
        MusicInfo info = bean;
        ((AudioItem) view).bind(info);
    }

    public AudioListView(Context context) {
        // The base one-argument constructor chains to the two-argument one, so setup is the same
        // as with attributes.
        super(context);
    }

    public AudioListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final List<MusicInfo> parseCursor(Cursor cursor) {
        // The query handler is passed along to the parser.
        return MediaCursorUtils.getMusicList(cursor, mQueryHandler);
    }

    @Override
    protected final View createItemView(Context context) {
        return new AudioItem(context);
    }

    @Override
    public final String getFileType() {
        return "audio";
    }
}
