package com.velvotro.browser.download;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

final class ToggleVisibilityListener implements PhotoViewAttacher.OnViewTapListener {
    final ImageGalleryActivity.GalleryPagerAdapter holder;

    ToggleVisibilityListener(ImageGalleryActivity.GalleryPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        // Each bar toggles on its own, so bars that start out of step stay out of step.
        holder.activity.titleBar.setVisibility(holder.activity.titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        holder.activity.bottomLayout.setVisibility(holder.activity.bottomLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
