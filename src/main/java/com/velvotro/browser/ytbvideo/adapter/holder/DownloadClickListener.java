/*
 * Click handler for a video row's download control. It opens the loading screen, then starts a
 * download of the row's link with a file name built from the video title and the lowercased
 * format.
 */
package com.velvotro.browser.ytbvideo.adapter.holder;

import android.content.Intent;
import android.view.View;

import com.velvotro.browser.activity.LoadingActivity;
import com.velvotro.browser.download.DownloadStarter;
import com.velvotro.browser.ytbdownload.VideoItem;

final class DownloadClickListener implements View.OnClickListener {
    final VideoItem video;
    final String url;
    final String format;
    final VideoItemHolder holder;

    DownloadClickListener(VideoItemHolder holder, String url, VideoItem video, String format) {
        this.holder = holder;
        this.url = url;
        this.video = video;
        this.format = format;
    }
    @Override
    public final void onClick(View v) {
        this.holder.activity.startActivity(new Intent(this.holder.activity, LoadingActivity.class));
        // For example, title "Clip" and format "MP4" give filename "Clip.mp4" and type
        // "video/MP4", since only the file extension is lowercased.
        DownloadStarter.startDownloadWithInfo(this.url, this.url, null, null, "attachment;filename=\"" + this.video.title + "." + this.format.toLowerCase() + "\"", "video/" + this.format, this.video.size);
    }
}
