/*
 * Posted once by DownloadController.init; it asks the DAO for every stored row and passes the list
 * to TaskListLoadCallback, which restarts eligible tasks and reports the list.
 */
package com.velvotro.browser.download_refactor;

final class LoadTasksRunnable implements Runnable {
    final DownloadController controller;

    LoadTasksRunnable(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        DownloadController.ensureIoThread();
        this.controller.dbHelper.getAllAsync(new TaskListLoadCallback(this.controller));
    }
}
