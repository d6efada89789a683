package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

/**
 * Cancel button of the rename dialog: hides the keyboard and closes the dialog.
 */
final class DismissDialogClickListener implements View.OnClickListener {
    final DownloadActivity activity;
    final CommonDialog dialog;

    DismissDialogClickListener(DownloadActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DownloadActivity.hideSoftInput(activity);
        dialog.dismiss();
    }
}
