/*
 * Row view for an archive file: the constructor inflates the shared list-item layout, resizes the
 * icon and wires a ZipFileCheckListener, and bind fills the row from one ZipInfo. bind must run
 * before any toggle, since the listener writes to the bound info.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.bean.ZipInfo;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.utils.DateUtils;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.FormatUtils;

public  class ZipFileItem extends RelativeLayout {
    private CommonCheckBox1 checkBox;
    private ImageView icon;
    private TextView title;
    private TextView size;
    private TextView downloadTime;

    ZipInfo info;

    public ZipFileItem(Context context) {
        this(context,null);
    }

    public ZipFileItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_video_audio_list_item,this);
        setPadding(36,DensityUtils.dip2px(getContext(),8),0,DensityUtils.dip2px(getContext(),8));
        checkBox = findViewById(R.id.video_audio_checkbox);
        icon = findViewById(R.id.video_audio_icon);
        // getDimension returns pixels as a float; the cast truncates, so 40.7 becomes 40.
        int iconWidth = (int) getResources().getDimension(R.dimen.file_list_item_other_iv_width);
        // New params replace those from the layout, so the icon's position rules are set again
        // here: a square of iconWidth, right of the check box and centred vertically.
        LayoutParams params =new LayoutParams(iconWidth, iconWidth);
        params.addRule(RelativeLayout.RIGHT_OF,R.id.video_audio_checkbox);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        icon.setLayoutParams(params);
        title= findViewById(R.id.video_audio_title);
        size = findViewById(R.id.video_audio_size);
        downloadTime = findViewById(R.id.video_audio_download_time);
        checkBox.setOnCheckedChangedListener(new ZipFileCheckListener(this));
    }

    public final void bind(ZipInfo info) {
        this.info = info;
        icon.setImageResource(R.drawable.file_icon_zip);
        title.setText(info.getName());
        size.setText(FormatUtils.formatSize(info.getSize()));
        // The date is multiplied by 1000 before formatting, so 2,000 becomes 2,000,000.
        downloadTime.setText(DateUtils.formatDate(info.getDate()*1000));
        if (info.isEditing()){
            checkBox.setVisibility(VISIBLE);
            // Set explicitly in both branches so a previous bind's state does not remain.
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
