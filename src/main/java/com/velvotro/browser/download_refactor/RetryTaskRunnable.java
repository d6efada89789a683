package com.velvotro.browser.download_refactor;

/**
 * Starts a task that waits to retry (status 195) once its back-off has passed; a task stopped in
 * the meantime stays stopped.
 */
final class RetryTaskRunnable implements Runnable {
    final DownloadTask task;

    RetryTaskRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.startIfReady(TaskExecutor.getInstance());
    }
}
