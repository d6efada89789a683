/*
 * Final step of enqueueTask, run on handler 3. It passes the task to TaskExecutor, records it in
 * taskMap, and when notify is set sends a DownloadItemInfo snapshot through onTaskChanged.
 */
package com.velvotro.browser.download_refactor;

final class TaskUpdateRunnable implements Runnable {
    final DownloadController controller;
    final long id;
    final boolean notify;
    final DownloadTask task;

    TaskUpdateRunnable(DownloadController controller, DownloadTask task, long id, boolean notify) {
        this.controller = controller;
        this.task = task;
        this.id = id;
        this.notify = notify;
    }

    @Override
    public final void run() {
        DownloadController.ensureMainThread();
        // Hands the task, now at 189, to the executor.
        this.task.startIfReady(TaskExecutor.getInstance());
        // Tasks enqueued with id -1 share the -1 key, so each one replaces the previous one in the
        // map.
        this.controller.taskMap.put(this.id, this.task);
        if (this.notify) {
            DownloadController controller = this.controller;
            // True for any stored id. RestartTaskCallback passes a real id, so newly inserted
            // tasks report true here.
            boolean isRemove = this.id != -1;
            long id = this.id;
            DownloadTask task = this.task;
            DownloadItemInfo item = new DownloadItemInfo();
            item.mId = task.id;
            item.mUrl = task.url;
            item.mReferer = task.referer;
            item.mMediaType = task.mimeType;
            // The snapshot holds the classified status rather than the raw value kept on the task.
            item.mStatus = DownloadStatusUtil.classifyStatus(task.status);
            item.mFilePath = task.fileName;
            item.mCurrentBytes = task.currentBytes;
            item.mTotalBytes = task.totalBytes;
            controller.onTaskChanged(isRemove, id, item);
        }
    }
}
