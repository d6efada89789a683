/*
 * Click handler that only closes the CommonDialog it was built with, leaving the DownloadDialog
 * and any download task as they were.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissClickListener implements View.OnClickListener {
    final CommonDialog alertDialog;
    final DownloadDialog dialog;

    DismissClickListener(DownloadDialog downloadDialog, CommonDialog commonDialog) {
        this.dialog = downloadDialog;
        this.alertDialog = commonDialog;
    }

    public final void onClick(View view) {
        this.alertDialog.dismiss();
    }
}
