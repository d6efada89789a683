package com.velvotro.browser.download_refactor;

/**
 * Defers deleteTask for one id; files are not passed as an option here.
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
        this.downloadManager.deleteTask(this.taskId);
    }
}
