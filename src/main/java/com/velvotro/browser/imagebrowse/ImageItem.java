/*
 * A row view built from the image item layout that center-crops the image at the given info's URL
 * into its image view through Glide.
 */
package com.velvotro.browser.imagebrowse;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.velvotro.browser.R;

/**
 * 图集中的图片条目
 */
public class ImageItem extends RelativeLayout {

    private ImageInfo info;
    private ImageView imageView;

    public ImageItem(Context context) {
        this(context, null);
    }

    public ImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.item_image_browse, this);
        imageView = (ImageView) findViewById(R.id.iv_image);
    }

    public final void setImageInfo(ImageInfo info) {
        // The info is kept as the view's current item, and each call starts a new load into the
        // same image view.
        this.info = info;
        Glide.with(getContext()).load(this.info.url).centerCrop().into(imageView);
    }
}
