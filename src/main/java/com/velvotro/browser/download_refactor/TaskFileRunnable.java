package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.database.DownloadDao;

/**
 * Carries a task id, file name and callback so updateFilePath can run later, off the caller's thread.
 */
final class TaskFileRunnable implements Runnable {
    final String fileName;
    final DownloadDao.UpdateCallback fileInfo;
    final long taskId;
    final DownloadController downloadManager;

    TaskFileRunnable(DownloadController downloadManager, long taskId, String fileName, DownloadDao.UpdateCallback info) {
        this.downloadManager = downloadManager;
        this.taskId = taskId;
        this.fileName = fileName;
        this.fileInfo = info;
    }

    @Override
    public final void run() {
        DownloadController.updateFilePath(this.downloadManager, this.taskId, this.fileName, this.fileInfo);
    }
}
