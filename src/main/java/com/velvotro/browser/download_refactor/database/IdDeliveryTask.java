/*
 * Runs on the handler that InsertTask posted it to, and passes the inserted row id to that task's
 * IdCallback if one was set.
 */
package com.velvotro.browser.download_refactor.database;

final class IdDeliveryTask implements Runnable {
    final InsertTask outer;
    final long id;

    IdDeliveryTask(InsertTask task, long id) {
        this.outer = task;
        this.id = id;
    }

    @Override
    public void run() {
        if (outer.listener != null) {
            outer.listener.onResult(id);
        }
    }
}
