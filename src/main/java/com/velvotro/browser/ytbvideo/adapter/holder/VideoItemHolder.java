/*
 * Holder for one video row: it keeps the row's four text views and fills them from a VideoItem on
 * each bind, wiring the download control to that item.
 */
package com.velvotro.browser.ytbvideo.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.FormatUtils;
import com.velvotro.browser.ytbdownload.VideoActionListener;
import com.velvotro.browser.ytbdownload.VideoItem;
import com.velvotro.browser.ytbdownload.YtbVideoActivity;

public final class VideoItemHolder extends ItemHolder {
    YtbVideoActivity activity;
    private VideoActionListener listener;
    private TextView qualityView;
    private TextView formatView;
    private TextView sizeView;
    private TextView downloadView;

    public VideoItemHolder(YtbVideoActivity activity, View view, VideoActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Views are looked up once here so that bind can reuse them each time the row is recycled.
        qualityView = (TextView) view.findViewById(R.id.video_quality);
        formatView= (TextView) view.findViewById(R.id.video_format);
        sizeView = (TextView) view.findViewById(R.id.video_size);
        downloadView = (TextView) view.findViewById(R.id.video_download_click);
    }

    @Override
    public final void bind(Object obj) {
        // Objects other than VideoItem leave the row unchanged.
        if (obj instanceof VideoItem) {
            final VideoItem video = (VideoItem) obj;
            String quality = video.format;
            final String url = video.link;
            final String format = video.extension;
            String size = FormatUtils.formatSize(video.size);

            // An empty quality or format leaves the view's current text in place.
            if (!TextUtils.isEmpty(quality)) {
                qualityView.setText(quality);
            }

            if (!TextUtils.isEmpty(format)) {
                formatView.setText(format);
            }

            // The size shows "-" whenever the stored size is 0 or its formatted text is empty.
            if (!TextUtils.isEmpty(size) && video.size != 0) {
                sizeView.setText(size);
            } else {
                sizeView.setText("-");
            }

            // A new listener is set on every bind so that a recycled row downloads its current
            // item, not the one it showed before.
            downloadView.setOnClickListener(
                new DownloadClickListener(this, url, video, format)
            );
        }
    }
}
