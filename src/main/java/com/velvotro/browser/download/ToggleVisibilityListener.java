package com.velvotro.browser.download;

import uk.co.senab.photoview.PhotoViewAttacher;

final class ToggleVisibilityListener implements PhotoViewAttacher.OnViewTapListener {
    final ImageGalleryActivity.GalleryPagerAdapter holder;

    ToggleVisibilityListener(ImageGalleryActivity.GalleryPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onViewTap(android.view.View view, float x, float y) {
        // 0 is View.VISIBLE and 8 is View.GONE. Each bar toggles on its own, so bars that start
        // out of step stay out of step.
        holder.activity.titleBar.setVisibility(holder.activity.titleBar.getVisibility() == 0 ? 8 : 0);
        holder.activity.bottomLayout.setVisibility(holder.activity.bottomLayout.getVisibility() == 0 ? 8 : 0);
    }
}
