/*
 * Row view for one APK in the APK list. It inflates apk_item_layout into itself, and bind fills
 * the icon, file name, formatted size and installed label from an ApkInfo. The check box is shown
 * only while the item is in edit mode, and its changes go to an ApkCheckListener built around this
 * view.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.bean.ApkInfo;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.image.ImageLoader;

import java.io.File;

public class ApkItemView extends RelativeLayout {

    private ImageView mIcon;
    private TextView mNameView;
    private TextView mSizeView;
    private TextView mInstallStateView;
    /**
     * Holds the item most recently bound. It is replaced on every bind, since the same row view
     * can be bound to different items.
     */
    ApkInfo mApkInfo;
    private CommonCheckBox1 mCheckBox;

    public ApkItemView(Context context) {
        this(context, null);
    }

    public ApkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.apk_item_layout, this);
        // The left padding is 36 raw pixels, while the top and bottom are 8 dp converted to
        // pixels.
        setPadding(36, DensityUtils.dpToPx(getContext(), 8), 0, DensityUtils.dpToPx(getContext(), 8));
        mCheckBox = (CommonCheckBox1) findViewById(R.id.check_box);
        mIcon = (ImageView) findViewById(R.id.iv_apk);
        mNameView = (TextView) findViewById(R.id.tv_apk_name);
        mSizeView = (TextView) findViewById(R.id.tv_apk_size);
        mInstallStateView =  (TextView) findViewById(R.id.apk_install_state);
        mCheckBox.setOnCheckedChangedListener(new ApkCheckListener(this));
    }

    /**
     * The scroll flag goes to ImageLoader with the icon request. The shown name is the last path
     * segment, not a label from the package.
     */
    public final void bind(ApkInfo info, boolean isScrollState) {
        new StringBuilder("info = ").append(info.toString()).append(" isScrollState = ").append(isScrollState);
        mApkInfo = info;
        ImageLoader.getInstance().displayApkIcon(info.getPath(), mIcon, isScrollState);
        mNameView.setText(new File(info.getPath()).getName());
        mSizeView.setText(com.velvotro.browser.utils.FormatUtils.formatSize(info.getSize()));
        mInstallStateView.setText((mApkInfo.isInstalled() ? getContext().getString(R.string.download_apk_installed) : getContext().getString(R.string.download_apk_not_installed)));
        // The check state is set explicitly on both branches so a reused row never keeps the
        // previous item's check mark.
        if (mApkInfo.isEditing()) {
            mCheckBox.setVisibility(VISIBLE);
            if (mApkInfo.isChecked) {
                mCheckBox.setChecked(true);
            } else {
                mCheckBox.setChecked(false);
            }
        } else {
            mCheckBox.setVisibility(GONE);
        }
    }
}
