/*
 * Closes the single-task delete dialog, then passes the activity and that task's info to
 * DownloadActivity.confirmDeleteItem.
 */
package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.download_refactor.DownloadItemInfo;

/**
 * OK button of the single-task delete dialog.
 */
final class DismissAndDeleteClickListener implements View.OnClickListener {
    final DownloadActivity activity;
    final CommonDialog dialog;
    /**
     * This is the task the dialog was opened for. It is fixed at construction, so the click acts
     * on that same task even if the list has changed since.
     */
    final DownloadItemInfo info;

    DismissAndDeleteClickListener(DownloadActivity activity, CommonDialog dialog, DownloadItemInfo info) {
        this.activity = activity;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        // The dialog closes before confirmDeleteItem runs.
        dialog.dismiss();
        DownloadActivity.confirmDeleteItem(activity, info);
    }
}
