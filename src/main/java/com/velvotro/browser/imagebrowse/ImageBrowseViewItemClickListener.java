/*
 * Gives the embedded image browse view the same gallery launch as the activity listener: the
 * view's context starts the gallery with the tapped position and the view's image list.
 */
package com.velvotro.browser.imagebrowse;

import android.app.Activity;
import android.content.Intent;

import com.velvotro.browser.R;

/**
 * 图片浏览视图点击监听
 */
final class ImageBrowseViewItemClickListener implements BaseImageAdapter.OnItemClickListener{
    final ImageBrowseView view;

    ImageBrowseViewItemClickListener(ImageBrowseView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position)  {
        Intent intent = new Intent(view.getContext(), ImageBrowseGalleryActivity.class);
        intent.putExtra("position", position);
        ImageListData data = new ImageListData(view.imageList);
        intent.putExtra("image_list", data);

        // The view's context must be an Activity, because the next line casts it to apply the
        // entry animation; any other context type throws ClassCastException.
        view.getContext().startActivity(intent);
        ((Activity) view.getContext()).overridePendingTransition(R.anim.alpha_scale_in, 0);
    }
}
