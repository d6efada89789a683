package com.velvotro.browser.download_refactor;

/**
 * Defers stopRunningTask for a single task id until the runnable runs.
 */
final class TaskIdRunnable implements Runnable {
    final long taskId;
    final DownloadController downloadManager;

    TaskIdRunnable(DownloadController downloadManager, long taskId) {
        this.downloadManager = downloadManager;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadController.stopRunningTask(this.downloadManager, this.taskId);
    }
}
