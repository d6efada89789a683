package com.velvotro.browser.download;

import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.download_refactor.network.NetworkTypeRegistry;

final class DeleteDownloadTask implements Runnable {

    final DismissAndPostClickListener entry;

    DeleteDownloadTask(DismissAndPostClickListener entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        // The user agreed to mobile data for this URL, so the task goes on. The id is read from
        // entry.info when the task runs, not when it is created.
        NetworkTypeRegistry.getInstance().add(entry.info.mUrl);
        DownloadManager2.getInstance().startDownload(entry.info.mId);
    }
}
