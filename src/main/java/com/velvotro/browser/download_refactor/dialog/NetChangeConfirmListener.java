/*
 * Confirm handler of DownloadNetChangeDialog: it marks the current DownloadTask2 cancelled, then
 * starts its download, then finishes the dialog. Both task calls fetch the current task again, so
 * a current task must be set.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.view.View;

import com.velvotro.browser.download_refactor.DownloadTask2;

final class NetChangeConfirmListener implements View.OnClickListener {
    final DownloadNetChangeDialog dialog;

    NetChangeConfirmListener(DownloadNetChangeDialog downloadNetChangeDialog) {
        this.dialog = downloadNetChangeDialog;
    }

    public final void onClick(View view) {
        DownloadTask2.getCurrent().markCancelled();
        DownloadTask2.getCurrent().startDownload();
        this.dialog.finish();
        this.dialog.overridePendingTransition(0, 17432577);
    }
}
