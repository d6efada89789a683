/*
 * Picks the task object for startTask: the one already in taskMap for this id, or a new
 * DownloadTask that carries only the id and is wired to the controller as listener and to its
 * shared checker and trimmer. The choice is made on handler 3, then the task and id go to TrimTask
 * on the database thread.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.database.DownloadDao;

final class LoadTaskRunnable implements Runnable {
    final DownloadController controller;
    final long taskId;

    LoadTaskRunnable(DownloadController controller, long taskId) {
        this.controller = controller;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadController.ensureIoThread();
        DownloadTask task;
        this.controller.taskMap.get(this.taskId);
        if (this.controller.taskMap.containsKey(this.taskId)) {
            task = this.controller.taskMap.get(this.taskId);
        } else {
            task = new DownloadTask(this.controller.context, this.controller.store, this.controller.database, this.controller, this.controller, this.controller);
            task.id = this.taskId;
        }
        DownloadDao.runOnDbThread(new TrimTask(this.controller, this.taskId, task));
    }
}
