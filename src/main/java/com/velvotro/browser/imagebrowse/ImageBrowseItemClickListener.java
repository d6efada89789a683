/*
 * Opens the full-screen gallery when a thumbnail in the image browse activity is tapped, passing
 * the tapped position and the activity's whole image list as intent extras, then plays a
 * fade-and-scale entry animation.
 */
package com.velvotro.browser.imagebrowse;

import android.content.Intent;

import com.velvotro.browser.R;

/**
 * 图片点击监听
 */
final class ImageBrowseItemClickListener implements BaseImageAdapter.OnItemClickListener {
    final ImageBrowseActivity activity;

    ImageBrowseItemClickListener(ImageBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(activity, ImageBrowseGalleryActivity.class);
        intent.putExtra("position", position);
        ImageListData data = new ImageListData(activity.imageList);
        intent.putExtra("image_list", data);

        activity.startActivity(intent);
        // An exit animation of 0 means the browse activity itself leaves without an animation.
        activity.overridePendingTransition(R.anim.alpha_scale_in, 0);
    }
}
