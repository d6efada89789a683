/*
 * Closes the delete-checked dialog, then asks DownloadActivity.confirmDeleteChecked to act on the
 * tasks that are checked.
 */
package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

/**
 * OK button of the delete-checked dialog.
 */
final class DismissAndRefreshClickListener implements View.OnClickListener {
    final DownloadActivity activity;
    final CommonDialog dialog;
    final boolean deleteAll;

    DismissAndRefreshClickListener(DownloadActivity activity, CommonDialog dialog, boolean deleteAll) {
        this.activity = activity;
        this.dialog = dialog;
        this.deleteAll = deleteAll;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // This runs after dismiss, so the dialog is already closed when the deletion work starts.
        DownloadActivity.confirmDeleteChecked(activity);
    }
}
