/*
 * Delayed task from showLoadingDelayed. It creates the loading dialog once, then shows it only if
 * no callback has cleared showLoading in the meantime.
 */
package com.velvotro.browser.video.share;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.LoadingDialog;

final class ShowLoadingTask implements Runnable {
    final ShareDialog dialog;

    ShowLoadingTask(ShareDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public final void run() {
        // The dialog is reused across taps, so later shares only show it again.
        if (dialog.loadingDialog == null) {
            dialog.loadingDialog = new LoadingDialog(dialog.activity);
            dialog.loadingDialog.setMessage(dialog.getContext().getString(R.string.loading));
        }
        if (dialog.showLoading) {
            dialog.loadingDialog.show();
        }
    }
}
