/*
 * Holds the three values in final fields so the enqueue call can be handed to another thread and
 * run later unchanged.
 */
package com.velvotro.browser.download_refactor;

/**
 * Calls DownloadController.enqueueWithoutNotify with the controller, download id and task captured at
 * construction.
 */
final class TrimTask implements Runnable {
    final DownloadController controller;
    final long downloadId;
    final DownloadTask observer;

    TrimTask(DownloadController controller, long downloadId, DownloadTask task) {
        this.controller = controller;
        this.downloadId = downloadId;
        this.observer = task;
    }

    @Override
    public final void run() {
        // The controller is passed explicitly because enqueueWithoutNotify is static.
        DownloadController.enqueueWithoutNotify(this.controller, this.downloadId, this.observer);
    }
}
