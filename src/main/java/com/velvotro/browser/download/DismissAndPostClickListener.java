package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.manager.ThreadManager;

/**
 * OK ("download") button of the mobile-data confirm dialog: the task goes on off the main thread.
 */
final class DismissAndPostClickListener implements View.OnClickListener {
    final DownloadActivity activity;
    final CommonDialog dialog;
    final DownloadItemInfo info;

    DismissAndPostClickListener(DownloadActivity activity, CommonDialog dialog, DownloadItemInfo info) {
        this.activity = activity;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        ThreadManager.postNetwork(new DeleteDownloadTask(this));
    }
}
