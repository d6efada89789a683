/*
 * Row view for one video: the constructor inflates the shared list-item layout and attaches a
 * VideoItemCheckListener, and bind fills the row from a VideoInfo and starts a thumbnail load. The
 * icon view and the bound info are exposed to callers through getters.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.bean.VideoInfo;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.utils.DateUtils;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.FormatUtils;
import com.velvotro.browser.utils.image.ImageLoader;

public  class VideoItem extends RelativeLayout {
    private CommonCheckBox1 checkBox;
    private ImageView icon;
    private TextView title;
    private TextView size;
    private TextView downloadTime;

    /**
     * Read and written by VideoItemCheckListener on every toggle.
     */
    VideoInfo info;


    public ImageView getVideo_icon() {
        return icon;
    }

    public VideoInfo getVideoInfo() {
        return info;
    }

    public VideoItem(Context context) {
        this(context,null);
    }

    public VideoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_video_audio_list_item,this);
        // Left padding is 36 raw pixels; top and bottom are 8 dp converted to pixels.
        setPadding(36,DensityUtils.dip2px(getContext(),8),0,DensityUtils.dip2px(getContext(),8));
        checkBox = findViewById(R.id.video_audio_checkbox);
        icon = findViewById(R.id.video_audio_icon);
        title= findViewById(R.id.video_audio_title);
        size = findViewById(R.id.video_audio_size);
        downloadTime = findViewById(R.id.video_audio_download_time);
        checkBox.setOnCheckedChangedListener(new VideoItemCheckListener(this));
    }

    public final void bind(VideoInfo path, boolean isScrollState) {
        new StringBuilder("info = ").append(path.toString()).append(" isScrollState = ").append(isScrollState);
        this.info = path;
        // The icon is tagged with the file path and given the generic video image before
        // ImageLoader is asked for the thumbnail by id and path; isScrollState is passed through
        // from VideoListView.
        icon.setTag(path.getPath());
        icon.setImageResource(R.drawable.file_icon_video);
        ImageLoader.getInstance().displayVideoThumb(path.getId(),path.getPath(),icon,isScrollState);
        title.setText(path.getName());
        size.setText(FormatUtils.formatSize(path.getSize()));
        // Unlike the other rows, the date goes to formatVideoDate without being scaled by 1000.
        downloadTime.setText(DateUtils.formatVideoDate(path.getDate()));

        if (path.isEditing()){
            checkBox.setVisibility(VISIBLE);
            // Setting the box in both branches clears any state left from an earlier bind.
            if (this.info.isChecked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }else {
            checkBox.setVisibility(GONE);
        }
    }
}
