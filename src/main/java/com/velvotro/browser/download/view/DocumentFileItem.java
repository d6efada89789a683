/*
 * A document row. It reuses the video/audio item layout and gives the icon a square size taken
 * from a dimension resource. On bind it fills in name, size and date, and shows the checkbox only
 * in edit mode. Checkbox changes write back to the bound DocInfo through DocCheckListener, so bind
 * must have run before the box can be toggled.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.bean.DocInfo;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.utils.DateUtils;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.FormatUtils;

public class DocumentFileItem extends RelativeLayout {
	private CommonCheckBox1 checkBox;
	private ImageView iconView;
	private TextView titleView;
	private TextView sizeView;
	private TextView dateView;

	/**
	 * Package-visible so DocCheckListener can set isChecked on it; it stays null until bind is
	 * first called.
	 */
	DocInfo info;

	public DocumentFileItem(Context context) {
		this(context, null);
	}

	public DocumentFileItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.view_video_audio_list_item, this);
		// Left padding is 36 raw pixels, while top and bottom are 8dp converted to pixels.
		setPadding(36, DensityUtils.dpToPx(getContext(),8.0F), 0, DensityUtils.dpToPx(getContext(),8.0F));
		checkBox = (CommonCheckBox1) findViewById(R.id.video_audio_checkbox);
		iconView = (ImageView) findViewById(R.id.video_audio_icon);
		// The layout's icon params are replaced with a square of this width, anchored right of the
		// checkbox and centred vertically.
		int width = (int) getResources().getDimension(R.dimen.file_list_item_other_iv_width);
		RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(width, width);
		iconViewParams.addRule(RelativeLayout.RIGHT_OF, R.id.video_audio_checkbox);
		iconViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconView.setLayoutParams(iconViewParams);
		titleView = (TextView) findViewById(R.id.video_audio_title);
		sizeView = (TextView) findViewById(R.id.video_audio_size);
		dateView = (TextView) findViewById(R.id.video_audio_download_time);

		checkBox.setOnCheckedChangedListener(new DocCheckListener(this));
	}

	public final void bind(DocInfo itemInfo) {
		info = itemInfo;
		iconView.setImageResource(R.drawable.file_icon_doc);
		titleView.setText(info.getName());
		sizeView.setText(FormatUtils.formatSize(info.getSize()));
		// The stored date is multiplied by 1000 before formatting, so it is read as seconds and
		// passed on as milliseconds, e.g. 5 becomes 5000.
		dateView.setText(DateUtils.formatDate(info.getDate() * 1000L));
		if (itemInfo.isEditing()) {
			checkBox.setVisibility(View.VISIBLE);
			// The box is set explicitly both ways, so it always matches the bound item rather than
			// whatever it showed before.
			if (this.info.isChecked) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		} else {
			// GONE frees the checkbox's space, unlike INVISIBLE.
			checkBox.setVisibility(View.GONE);
		}
	}
}
