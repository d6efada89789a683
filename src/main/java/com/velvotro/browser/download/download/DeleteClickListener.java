package com.velvotro.browser.download.download;

import android.view.View;

import com.velvotro.browser.manager.ThreadManager;

/**
 * OK ("download") button of the row's mobile-data confirm dialog.
 */
final class DeleteClickListener implements View.OnClickListener {
    final DownloadItem item;

    DeleteClickListener(DownloadItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The dialog closes first. The download goes on from the network thread, so the click
        // returns without waiting.
        item.dialog.dismiss();
        ThreadManager.postNetwork(new CancelDownloadRunnable(this));
    }
}
