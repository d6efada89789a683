/*
 * Closes the clear-all dialog, then asks DownloadActivity.confirmClearAll to carry out the
 * clearing.
 */
package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

/**
 * OK button of the clear-all dialog.
 */
final class CancelDialogClickListener implements View.OnClickListener {
    final DownloadActivity activity;
    final CommonDialog dialog;

    CancelDialogClickListener(DownloadActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the clearing starts, so it is gone whatever
        // confirmClearAll then does.
        dialog.dismiss();
        DownloadActivity.confirmClearAll(activity);
    }
}
