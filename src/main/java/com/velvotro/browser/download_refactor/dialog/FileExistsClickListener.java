/*
 * Starts the current DownloadTask2 through startIfNetworkOk and then finishes the
 * DownloadFileExistsDialog with no enter animation and a fixed exit animation resource.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.view.View;

import com.velvotro.browser.download_refactor.DownloadTask2;

final class FileExistsClickListener implements View.OnClickListener {
    final DownloadFileExistsDialog dialog;

    FileExistsClickListener(DownloadFileExistsDialog downloadFileExistsDialog) {
        this.dialog = downloadFileExistsDialog;
    }

    public final void onClick(View view) {
        DownloadTask2.getCurrent().startIfNetworkOk();
        this.dialog.finish();
        this.dialog.overridePendingTransition(0, 17432577);
    }
}
