/*
 * Confirm handler for deleting in the image folder screen. It dismisses the dialog first, then
 * deletes the currently selected images through the activity's static helper.
 */
package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissRefreshListener implements View.OnClickListener {
    final ImageFolderDetailsActivity activity;
    final CommonDialog dialog;

    DismissRefreshListener(ImageFolderDetailsActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ImageFolderDetailsActivity.deleteSelectedImages(activity);
    }
}
