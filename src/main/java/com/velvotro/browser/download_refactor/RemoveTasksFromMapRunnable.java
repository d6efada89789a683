/*
 * Final step of a deletion, posted on handler 3 by DeleteTasksRunnable after the rows are gone. It
 * removes each requested id from taskMap, then reports the same id array through
 * onSelectionChanged with true.
 */
package com.velvotro.browser.download_refactor;

final class RemoveTasksFromMapRunnable implements Runnable {
    final DeleteTasksRunnable deleteTask;

    RemoveTasksFromMapRunnable(DeleteTasksRunnable deleteTask) {
        this.deleteTask = deleteTask;
    }

    @Override
    public final void run() {
        DownloadController.ensureMainThread();
        for (int index = 0; index < this.deleteTask.ids.length; index++) {
            this.deleteTask.controller.taskMap.remove(this.deleteTask.ids[index]);
        }
        this.deleteTask.controller.onSelectionChanged(true, this.deleteTask.ids);
    }
}
