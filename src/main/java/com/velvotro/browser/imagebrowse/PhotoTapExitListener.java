package com.velvotro.browser.imagebrowse;

final class PhotoTapExitListener implements uk.co.senab.photoview.O00000o_2.O0000Oo0 {
    final ImageBrowseGalleryActivity.GalleryPagerAdapter parent;

    PhotoTapExitListener(ImageBrowseGalleryActivity.GalleryPagerAdapter parent) {
        this.parent = parent;
    }

    /**
     * Finishes the whole gallery activity, not just the pager.
     */
    @Override
    public void O000000o() {
        parent.activity.finish();
    }
}
