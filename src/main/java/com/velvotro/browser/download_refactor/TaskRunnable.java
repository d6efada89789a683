package com.velvotro.browser.download_refactor;

/**
 * Defers insertRequest for one request so it can run on another thread.
 */
final class TaskRunnable implements Runnable {
    final DownloadRequest downloadInfo;
    final DownloadController downloadManager;

    TaskRunnable(DownloadController downloadManager, DownloadRequest downloadInfo) {
        this.downloadManager = downloadManager;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public final void run() {
        DownloadController.insertRequest(this.downloadManager, this.downloadInfo);
    }
}
