/*
 * A row for one image folder. It inflates the image item layout at a fixed 69dp height, loads a
 * thumbnail with Glide, and shows the folder name and image count. The checkbox appears only in
 * edit mode, and its changes go back to the bound ImageFolderInfo through ImageCheckListener.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvotro.browser.R;
import com.velvotro.browser.bean.ImageFolderInfo;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.utils.DensityUtils;

import java.io.File;

public class ImageListItem extends RelativeLayout {
	private CommonCheckBox1 checkBox;
	private ImageView iconView;
	private TextView dirView;
	private TextView countView;
	/**
	 * Package-visible for ImageCheckListener; it is set by bind and is null before that.
	 */
	ImageFolderInfo folderInfo;

	public ImageListItem(Context context) {
		this(context, null);
	}

	public ImageListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.view_image_list_item, this);
		// Left padding is 36 raw pixels; top and bottom are 4dp converted to pixels.
		setPadding(36, DensityUtils.dpToPx(getContext(),4.0F), 0, DensityUtils.dpToPx(getContext(),4.0F));
		// AbsListView params are used because the row is placed in a list; the height is 69dp in
		// pixels.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(),69.0F));
		setLayoutParams(layoutParams);
		checkBox = (CommonCheckBox1) findViewById(R.id.check_box);
		iconView = (ImageView) findViewById(R.id.image_icon);
		dirView = (TextView) findViewById(R.id.image_dir);
		countView = (TextView) findViewById(R.id.image_count);
		checkBox.setOnCheckedChangedListener(new ImageCheckListener(this));
	}

	public final void bind(ImageFolderInfo folderInfo) {
		this.folderInfo = folderInfo;

		// The thumbnail is loaded from the folder's image path as a File and centre-cropped to
		// fill the icon.
		Glide.with(getContext()).load(new File(folderInfo.getImagePath())).
				centerCrop().into(iconView);

		dirView.setText(folderInfo.getName());
		// The image count is formatted into the file_image_count string resource.
		String imageCount = getResources().getString(R.string.file_image_count, folderInfo.getImageCount());
		countView.setText(imageCount);
		if (folderInfo.isEditing()) {
			checkBox.setVisibility(View.VISIBLE);
			// The box is set both ways, so it always reflects the bound folder.
			if (folderInfo.isChecked) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		} else {
			checkBox.setVisibility(View.GONE);
		}
	}

}
