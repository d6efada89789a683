/*
 * Cancel handler of DownloadNetChangeDialog that clears the current DownloadTask2 when one is set,
 * then finishes the dialog with no enter animation and a fixed exit animation resource.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.view.View;

import com.velvotro.browser.download_refactor.DownloadTask2;

final class NetChangeCancelListener implements View.OnClickListener {
    final DownloadNetChangeDialog dialog;

    NetChangeCancelListener(DownloadNetChangeDialog downloadNetChangeDialog) {
        this.dialog = downloadNetChangeDialog;
    }

    public final void onClick(View view) {
        if (DownloadTask2.getCurrent() != null) {
            DownloadTask2.clearCurrent();
        }
        this.dialog.finish();
        this.dialog.overridePendingTransition(0, 17432577);
    }
}
