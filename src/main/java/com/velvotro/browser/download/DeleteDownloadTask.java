package com.velvotro.browser.download;

import com.velvotro.browser.download_refactor.DownloadManager2;

final class DeleteDownloadTask implements Runnable {

    final DismissAndPostClickListener entry;

    DeleteDownloadTask(DismissAndPostClickListener entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        // The id is read from entry.info when the task runs, not when it is created.
        DownloadManager2.getInstance().deleteDownload(entry.info.mId);
    }
}
