package com.velvotro.browser.download;

import android.view.View;

/**
 * In selection mode, back opens or closes the operation menu instead of leaving. Otherwise it
 * finishes the activity.
 */
final class BackButtonListener implements View.OnClickListener {
    final ImageFolderDetailsActivity activity;

    BackButtonListener(ImageFolderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.selectionMode.isSelectionMode()) {
            // A null popupWindow is treated as not showing.
            if (activity.popupWindow == null || !activity.popupWindow.isShowing()) {
                activity.showOperationMenu();
            } else {
                activity.popupWindow.dismissMenu();
            }
        } else {
            activity.finish();
        }
    }
}
