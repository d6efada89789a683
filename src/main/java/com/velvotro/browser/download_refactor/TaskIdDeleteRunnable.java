/*
 * Holds one task id and its controller so the reset runs on whichever thread executes this
 * runnable.
 */
package com.velvotro.browser.download_refactor;

/**
 * Defers resetTask (a restart from scratch) for one id.
 */
final class TaskIdDeleteRunnable implements Runnable {
    final long taskId;
    final DownloadController downloadManager;

    TaskIdDeleteRunnable(DownloadController downloadManager, long taskId) {
        this.downloadManager = downloadManager;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // Uses the controller captured at construction, so the reset always targets that instance.
        DownloadController.resetTask(this.downloadManager, this.taskId);
    }
}
