/*
 * Dismisses the given dialog on click and does nothing more.
 */
package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

/**
 * Cancel button of a DownloadActivity dialog: only closes the dialog.
 */
final class CloseDialogClickListener implements View.OnClickListener {
    final DownloadActivity activity;
    final CommonDialog dialog;

    CloseDialogClickListener(DownloadActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Dismissing leaves the activity and its download list as they were.
        dialog.dismiss();
    }
}
