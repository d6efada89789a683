/*
 * Confirm handler of DownloadNetChangeDialog2 that has DownloadManager2 run its network check
 * before it finishes the dialog with no enter animation and a fixed exit animation resource.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.view.View;

import com.velvotro.browser.download_refactor.DownloadManager2;

final class NetChangeDialog2ConfirmListener implements View.OnClickListener {
    final DownloadNetChangeDialog2 dialog;

    NetChangeDialog2ConfirmListener(DownloadNetChangeDialog2 downloadNetChangeDialog2) {
        this.dialog = downloadNetChangeDialog2;
    }

    public final void onClick(View view) {
        DownloadManager2.getInstance().checkNetwork();
        this.dialog.finish();
        this.dialog.overridePendingTransition(0, 17432577);
    }
}
