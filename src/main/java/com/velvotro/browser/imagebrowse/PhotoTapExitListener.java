/*
 * Closes the gallery when a photo is tapped, reaching the gallery activity through the pager
 * adapter that owns this listener and finishing it.
 */
package com.velvotro.browser.imagebrowse;

final class PhotoTapExitListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    final ImageBrowseGalleryActivity.GalleryPagerAdapter parent;

    PhotoTapExitListener(ImageBrowseGalleryActivity.GalleryPagerAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onViewTap(android.view.View view, float x, float y) {
        parent.activity.finish();
    }
}
