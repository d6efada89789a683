/*
 * Receives crop results: with a bitmap it applies the crop to the activity first and then stores
 * that bitmap in BitmapHolder; with none it only hides the crop view.
 */
package com.velvotro.browser.cropedit;

import android.graphics.Bitmap;

final class CropEditListener implements ImageCallback {

    final CropEditActivity activity;

    CropEditListener(CropEditActivity cropEditActivity) {
        this.activity = cropEditActivity;
    }

    @Override
    public final void onComplete(Bitmap bitmap) {
        CropEditActivity.applyCropResult(this.activity, bitmap);
        BitmapHolder.setBitmap(bitmap);
    }

    @Override
    public final void onComplete() {
        this.activity.hideCropView();
    }
}
