package com.velvotro.browser.download.download;

import com.velvotro.browser.download_refactor.DownloadManager2;

final class CancelDownloadRunnable implements Runnable {
    final DeleteClickListener listener;

    CancelDownloadRunnable(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Cancels by the row info's id, read when the runnable runs.
        DownloadManager2.getInstance().cancelTask(listener.item.itemInfo.mId);
    }
}
