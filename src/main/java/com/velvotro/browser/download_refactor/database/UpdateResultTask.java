/*
 * Posted by UpdateTask to its handler; passes the updated row id to the task's UpdateCallback when
 * one is set.
 */
package com.velvotro.browser.download_refactor.database;

final class UpdateResultTask implements Runnable {
    final UpdateTask task;
    final boolean result;

    UpdateResultTask(UpdateTask task, boolean result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onResult(task.id);
        }
    }
}
