package com.velvotro.browser.download;

import uk.co.senab.photoview.O00000o_2.O0000Oo0;

final class ToggleVisibilityListener implements O0000Oo0 {
    final ImageGalleryActivity.GalleryPagerAdapter holder;

    ToggleVisibilityListener(ImageGalleryActivity.GalleryPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void O000000o() {
        // 0 is View.VISIBLE and 8 is View.GONE. Each bar toggles on its own, so bars that start
        // out of step stay out of step.
        holder.activity.titleBar.setVisibility(holder.activity.titleBar.getVisibility() == 0 ? 8 : 0);
        holder.activity.bottomLayout.setVisibility(holder.activity.bottomLayout.getVisibility() == 0 ? 8 : 0);
    }
}
