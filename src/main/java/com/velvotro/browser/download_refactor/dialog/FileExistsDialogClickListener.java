/*
 * Drops the pending download and closes the DownloadFileExistsDialog: the current DownloadTask2 is
 * cleared only when one exists, then the dialog finishes with no enter animation and a fixed exit
 * animation.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.view.View;

import com.velvotro.browser.download_refactor.DownloadTask2;

final class FileExistsDialogClickListener implements View.OnClickListener {
    final DownloadFileExistsDialog dialog;

    FileExistsDialogClickListener(DownloadFileExistsDialog downloadFileExistsDialog) {
        this.dialog = downloadFileExistsDialog;
    }

    public final void onClick(View view) {
        if (DownloadTask2.getCurrent() != null) {
            DownloadTask2.clearCurrent();
        }
        this.dialog.finish();
        this.dialog.overridePendingTransition(0, 17432577);
    }
}
