/*
 * Handles the back button of the image folder screen. In select mode it closes the more popup if
 * it is showing, or otherwise leaves edit mode. Outside select mode it finishes the activity.
 */
package com.velvotro.browser.download;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    final ImageFolderDetailsActivity activity;

    BackButtonListener(ImageFolderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.imageAdapter.isSelectMode()) {
            // A null popup is treated as not showing.
            if (activity.imageMorePopup == null || !activity.imageMorePopup.isShowing()) {
                activity.exitEditMode();
            } else {
                activity.imageMorePopup.hide();
            }
        } else {
            activity.finish();
        }
    }
}
