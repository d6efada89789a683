package com.velvotro.browser.download_refactor;

/**
 * Defers removeTasks for a batch of ids; the array is kept as given, so caller changes before run
 * are seen.
 */
final class TaskIdsRunnable implements Runnable {
    final long[] taskIds;
    final boolean deleteFiles;
    final DownloadController downloadManager;

    TaskIdsRunnable(DownloadController downloadManager, long[] taskIds, boolean deleteFiles) {
        this.downloadManager = downloadManager;
        this.taskIds = taskIds;
        this.deleteFiles = deleteFiles;
    }

    @Override
    public final void run() {
        DownloadController.removeTasks(this.downloadManager, this.taskIds, this.deleteFiles);
    }
}
