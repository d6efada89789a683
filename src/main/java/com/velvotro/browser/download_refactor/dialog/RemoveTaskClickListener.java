/*
 * Confirm handler for removing a download: it closes the prompt on the click thread and passes
 * deletion of itemInfo's task to the network thread through a DeleteTaskRunnable.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.manager.ThreadManager;

final class RemoveTaskClickListener implements View.OnClickListener {
    final CommonDialog alertDialog;
    final DownloadItemInfo itemInfo;
    final DownloadDialog dialog;

    RemoveTaskClickListener(DownloadDialog downloadDialog, CommonDialog commonDialog, DownloadItemInfo downloadItemInfo) {
        this.dialog = downloadDialog;
        this.alertDialog = commonDialog;
        this.itemInfo = downloadItemInfo;
    }

    public final void onClick(View view) {
        this.alertDialog.dismiss();
        // The runnable reads itemInfo from this listener when it runs, not at the time it is
        // posted.
        ThreadManager.postNetwork(new DeleteTaskRunnable(this));
    }
}
