/*
 * Row view for an other-type file: the constructor inflates the shared list-item layout, finds its
 * parts and wires the check box to an UnknownFileCheckListener, and bind fills the row from one
 * UnknownInfo. The listener reads the info field back on each toggle, so bind must run before the
 * box is used.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.bean.UnknownInfo;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.utils.DateUtils;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.FormatUtils;

public  class  UnknownFileItem extends RelativeLayout {
    private CommonCheckBox1 checkBox;
    private ImageView icon;
    private TextView title;
    private TextView size;
    private TextView downloadTime;

    /**
     * Package-private so the check listener can update isChecked on the bound item.
     */
    UnknownInfo info;

    public UnknownFileItem(Context context) {
        this(context,null);
    }

    public UnknownFileItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_video_audio_list_item,this);
        // The left inset is a raw 36 pixels, while top and bottom are 8 dp converted to pixels by
        // DensityUtils.
        setPadding(36,DensityUtils.dip2px(getContext(),8),0,DensityUtils.dip2px(getContext(),8));
        checkBox = findViewById(R.id.video_audio_checkbox);
        icon = findViewById(R.id.video_audio_icon);
        title= findViewById(R.id.video_audio_title);
        size = findViewById(R.id.video_audio_size);
        downloadTime = findViewById(R.id.video_audio_download_time);
        checkBox.setOnCheckedChangedListener(new UnknownFileCheckListener(this));
    }

    public final void bind(UnknownInfo info) {
        this.info = info;
        icon.setImageResource(R.drawable.file_icon_other);
        title.setText(info.getName());
        size.setText(FormatUtils.formatSize(info.getSize()));
        // The stored date is scaled by 1000 before formatting, so 1,500 reaches formatDate as
        // 1,500,000.
        downloadTime.setText(DateUtils.formatDate(info.getDate()*1000));
        if (info.isEditing()){
            checkBox.setVisibility(VISIBLE);
            // Both branches set the box explicitly, overwriting any state the view held from an
            // earlier bind.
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
