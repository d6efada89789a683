/*
 * Row view for one audio file. It inflates the shared video/audio row layout into itself, fixes a
 * square icon beside the check box, and bind fills in the title, formatted size and formatted date
 * from a MusicInfo. As in the APK row, the check box is visible only in edit mode and reports
 * changes to a listener built around this view.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.bean.MusicInfo;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.utils.DateUtils;
import com.velvotro.browser.utils.DensityUtils;

public class AudioItem extends RelativeLayout {

    private CommonCheckBox1 mCheckBox;
    /**
     * Holds the item most recently bound and is replaced on each bind.
     */
    MusicInfo mMusicInfo;
    private ImageView mIcon;
    private TextView mTitleView;
    private TextView mSizeView;
    private TextView mDateView;

    public AudioItem(Context context) {
        this(context, null);
    }

    public AudioItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_video_audio_list_item, this);
        setPadding(36, DensityUtils.dpToPx(getContext(), 8), 0, DensityUtils.dpToPx(getContext(), 8));
        mCheckBox = (CommonCheckBox1) findViewById(R.id.video_audio_checkbox);
        mIcon = (ImageView) findViewById(R.id.video_audio_icon);
        // Replaces the icon's layout parameters in code with a square of
        // file_list_item_other_iv_width on each side, to the right of the check box and centered
        // vertically.
        int width = (int) getResources().getDimension(R.dimen.file_list_item_other_iv_width);
        LayoutParams lp = new LayoutParams(width, width);
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.video_audio_checkbox);
        lp.addRule(CENTER_VERTICAL);
        mIcon.setLayoutParams(lp);

        mTitleView = (TextView) findViewById(R.id.video_audio_title);
        mSizeView = (TextView) findViewById(R.id.video_audio_size);
        mDateView = (TextView) findViewById(R.id.video_audio_download_time);
        mCheckBox.setOnCheckedChangedListener(new AudioItemCheckListener(this));
    }

    /**
     * Takes no scroll flag, because the icon is always the same static music drawable.
     */
    public final void bind(MusicInfo musicInfo) {
        mMusicInfo = musicInfo;
        mIcon.setImageResource(R.drawable.file_icon_music);
        mTitleView.setText(musicInfo.getName());
        mSizeView.setText(com.velvotro.browser.utils.FormatUtils.formatSize(musicInfo.getSize()));
        // The L suffix makes the multiplication long arithmetic, so a seconds value such as
        // 3,000,000 gives 3,000,000,000 ms without passing the int limit of 2,147,483,647.
        mDateView.setText(DateUtils.formatDate(musicInfo.getDate() * 1000L));
        if (musicInfo.isEditing()) {
            mCheckBox.setVisibility(VISIBLE);
            // Both check states are set so a reused row does not keep an earlier item's mark.
            if (mMusicInfo.isChecked) {
                mCheckBox.setChecked(true);
            } else {
                mCheckBox.setChecked(false);
            }
        } else {
            mCheckBox.setVisibility(GONE);
        }
    }
}
