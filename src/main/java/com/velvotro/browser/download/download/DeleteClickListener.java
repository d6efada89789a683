package com.velvotro.browser.download.download;

import android.view.View;

import com.velvotro.browser.manager.ThreadManager;

final class DeleteClickListener implements View.OnClickListener {
    final DownloadItem item;

    DeleteClickListener(DownloadItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Dialog and row are removed first. The cancel runs on the network thread, so the click
        // returns without waiting.
        item.dialog.dismiss();
        item.notifyItemDeleted();
        ThreadManager.postNetwork(new CancelDownloadRunnable(this));
    }
}
