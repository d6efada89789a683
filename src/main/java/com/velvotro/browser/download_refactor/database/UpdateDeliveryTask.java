/*
 * Posted by CountTask to its handler; calls the task's StatusCallback with the task's id and
 * index, and does nothing if no callback was given.
 */
package com.velvotro.browser.download_refactor.database;

final class UpdateDeliveryTask implements Runnable {
    final CountTask task;
    final boolean result;

    UpdateDeliveryTask(CountTask task, boolean result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onResult(task.id, task.index);
        }
    }
}
