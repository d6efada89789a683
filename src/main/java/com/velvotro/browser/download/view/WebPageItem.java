/*
 * Row view for a saved web page: the constructor inflates the shared list-item layout and wires a
 * WebPageCheckListener, and bind shows one SavedPageFile with a fixed offline icon, its name, size
 * and date. The check box is only shown while the page is in editing mode.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.download.savedpage.SavedPageFile;
import com.velvotro.browser.utils.DateUtils;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.FormatUtils;

public class WebPageItem extends RelativeLayout {

    private CommonCheckBox1 checkBox;
    private ImageView icon;
    private TextView title;
    private TextView size;
    private TextView downloadTime;

    SavedPageFile info;

    public WebPageItem(Context context) {
        this(context,null);
    }

    public WebPageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_video_audio_list_item,this);
        // Same padding as the other rows: 36 raw pixels on the left and 8 dp converted to pixels
        // on top and bottom.
        setPadding(36,DensityUtils.dip2px(getContext(),8),0,DensityUtils.dip2px(getContext(),8));
        checkBox = findViewById(R.id.video_audio_checkbox);
        icon = findViewById(R.id.video_audio_icon);
        title= findViewById(R.id.video_audio_title);
        size = findViewById(R.id.video_audio_size);
        downloadTime = findViewById(R.id.video_audio_download_time);
        checkBox.setOnCheckedChangedListener(new WebPageCheckListener(this));

    }

    public final void bind(SavedPageFile savedPageFile) {
        this.info = savedPageFile;
        icon.setImageResource(R.drawable.offline_files);
        // Name and size are read as fields, not through getters as in the other rows.
        title.setText(savedPageFile.name);
        size.setText(FormatUtils.formatSize(savedPageFile.size));
        // The date is formatted as returned, without the scaling by 1000 applied in
        // UnknownFileItem and ZipFileItem.
        downloadTime.setText(DateUtils.formatDate(savedPageFile.getDate()));
        if (savedPageFile.isEditing()){
            checkBox.setVisibility(VISIBLE);
            // Both states are set explicitly, overwriting any left over from an earlier bind.
            if (info.isChecked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }else {
            checkBox.setVisibility(GONE);
        }

    }

}
