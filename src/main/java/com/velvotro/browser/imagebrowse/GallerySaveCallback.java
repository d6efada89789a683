/*
 * Reports the result of saving a gallery image: a successful save, delivered with a String result,
 * shows the picture-saved toast through the shared ToastManager.
 */
package com.velvotro.browser.imagebrowse;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.ResultCallback;
import com.velvotro.browser.utils.ToastManager;

final class GallerySaveCallback implements ResultCallback<String> {
    final ImageBrowseGalleryActivity activity;

    GallerySaveCallback(ImageBrowseGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(String s) {
        ToastManager.getInstance().showTextRes(R.string.picture_saved);
    }
}
