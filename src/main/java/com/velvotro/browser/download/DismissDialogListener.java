/*
 * Dismisses the given dialog on click and does nothing else, so the image folder activity's state
 * and selection stay as they were.
 */
package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissDialogListener implements View.OnClickListener {
    final ImageFolderDetailsActivity activity;
    final CommonDialog dialog;

    DismissDialogListener(ImageFolderDetailsActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
