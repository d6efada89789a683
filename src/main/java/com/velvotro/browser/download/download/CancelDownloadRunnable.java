package com.velvotro.browser.download.download;

import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.download_refactor.network.NetworkTypeRegistry;

final class CancelDownloadRunnable implements Runnable {
    final DeleteClickListener listener;

    CancelDownloadRunnable(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The user agreed to mobile data for this URL, so the task goes on, by the row info's id
        // read when the runnable runs.
        NetworkTypeRegistry.getInstance().add(listener.item.itemInfo.mUrl);
        DownloadManager2.getInstance().startDownload(listener.item.itemInfo.mId);
    }
}
