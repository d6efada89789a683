/*
 * Receives mosaic results: with a bitmap it stores it in BitmapHolder and then hands it to the
 * activity's restoreBitmap; with none it hides the mosaics view.
 */
package com.velvotro.browser.cropedit;

import android.graphics.Bitmap;

final class MosaicsEditListener implements ImageResultListener {
    final CropEditActivity activity;

    MosaicsEditListener(CropEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Bitmap bitmap) {
        BitmapHolder.setBitmap(bitmap);
        activity.restoreBitmap(bitmap);
    }

    @Override
    public final void onComplete() {
        CropEditActivity.hideMosaicsView(activity);
    }
}
