/*
 * A vertical title bar inflated from its own layout, holding a back image, a title and two image
 * buttons (download and settings). The title can come from a "text" XML attribute. Click handling
 * for both buttons is supplied from outside through one shared listener.
 */
package com.velvotro.browser.common.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ViewAttrUtils;

public class DownloadTitleBar extends LinearLayout{
    private TextView titleText;
    private ImageView backImage;
    private String title;
    private ImageButton downloadButton;
    private ImageButton settingButton;

    public DownloadTitleBar(Context context) {
        super(context);
        initViews();
    }

    public DownloadTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the title, and it does so before initViews runs so that
        // initViews can apply it. The one-argument constructor leaves it null, so the layout's own
        // title text stays.
        title = ViewAttrUtils.getStringAttribute(context , attrs , "text");
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setFitsSystemWindows(true);
        inflate(getContext(), R.layout.activity_download_title_bar, this);
        backImage = (ImageView) this.findViewById(R.id.common_img_back);
        titleText = (TextView) this.findViewById(R.id.common_tv_title);
        downloadButton = (ImageButton) this.findViewById(R.id.imageview_open_goDownloader);
        settingButton = (ImageButton) this.findViewById(R.id.imageview_setting);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // The back image gets a listener only when the bar sits directly in an Activity context.
        if (getContext() instanceof Activity) {
            backImage.setOnClickListener(new DownloadTitleBarCloseListener(this));
        }
    }

    public void setTitle(CharSequence title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setTitle(int resid) {
        titleText.setText(resid);
    }

    /**
     * Both buttons get the same listener, so it must tell them apart by the clicked view's id.
     */
    public void setClickListener (OnClickListener listener){
        settingButton.setOnClickListener(listener);
        downloadButton.setOnClickListener(listener);
    }

    public void setDownloadImgVisibile(boolean isVisible){
        downloadButton.setVisibility(isVisible?VISIBLE:GONE);
        
    };
}
