/*
 * A row view for one downloadable YouTube stream. It inflates its layout, keeps the quality,
 * format and size text views and the download button, and starts a download when the button is
 * tapped. The tap builds a Content-Disposition style value naming the file from the title and the
 * lower-cased type, plus a video/<type> MIME type and the size, and passes these with the page URL
 * to DownloadStarter.
 */
package com.velvotro.browser.ytbdownload;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.download.DownloadStarter;
import com.velvotro.browser.vclibrary.bean.YouTubeVidVo;

public class YtbVideoItem extends LinearLayout implements View.OnClickListener {

    private TextView qualityView;
    private TextView formatView;
    private TextView sizeView;
    private TextView downloadButton;
    private YouTubeVidVo.VideoInfo videoInfo;
    private YouTubeVidVo.DownloadInfo downloadInfo;

    public YtbVideoItem(Context context) {
        this(context, null);
    }

    public YtbVideoItem(Context context, AttributeSet attr) {
        super(context, attr);
        inflate(getContext(), R.layout.ytb_video_item, this);
        qualityView = (TextView) findViewById(R.id.video_quality);
        formatView = (TextView) findViewById(R.id.video_format);
        sizeView = (TextView) findViewById(R.id.video_size);
        downloadButton = (TextView) findViewById(R.id.video_download_click);
        downloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(downloadInfo.getUrl())) {
            // 获取不到url时不支持下载
            return;
        }
        String quality = downloadInfo.getQuality();

        String vFormat = downloadInfo.getType().toLowerCase();
        // For example, title Clip with type MP4 gives attachment;filename="Clip.mp4", while the
        // MIME type keeps the original case: video/MP4.
        String regString = "attachment;filename=\"" + downloadInfo.getTitle() + "." + vFormat + "\"";
        // An empty size is sent as 0, while a size that is not a number makes Long.parseLong throw
        // NumberFormatException.
        DownloadStarter.startDownloadWithInfo(
                videoInfo.getUrl(), downloadInfo.getUrl(), null, "youtube.com",
                regString, "video/" + downloadInfo.getType(),
                Long.parseLong(TextUtils.isEmpty(downloadInfo.getSize()) ? "0" : downloadInfo.getSize()));
    }
}
