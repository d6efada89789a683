/*
 * Closes DownloadNetChangeDialog2 without touching any download, using no enter animation and the
 * same fixed exit animation as its confirm handler.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.view.View;

final class NetChangeDialog2DismissListener implements View.OnClickListener {
    final DownloadNetChangeDialog2 dialog;

    NetChangeDialog2DismissListener(DownloadNetChangeDialog2 downloadNetChangeDialog2) {
        this.dialog = downloadNetChangeDialog2;
    }

    public final void onClick(View view) {
        this.dialog.finish();
        this.dialog.overridePendingTransition(0, 17432577);
    }
}
