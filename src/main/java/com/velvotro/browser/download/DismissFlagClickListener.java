/*
 * Dismisses the delete-checked dialog on cancel and changes nothing else, so the checked tasks
 * stay as they were.
 */
package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

/**
 * Cancel button of the delete-checked dialog: only closes the dialog.
 */
final class DismissFlagClickListener implements View.OnClickListener {
    final DownloadActivity activity;
    final boolean deleteAll;
    final CommonDialog dialog;

    /**
     * The arguments go activity, flag, dialog, unlike the OK listener's activity, dialog, flag. A
     * swapped call will not compile, because the types differ.
     */
    DismissFlagClickListener(DownloadActivity activity, boolean deleteAll, CommonDialog dialog) {
        this.activity = activity;
        this.deleteAll = deleteAll;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
