/*
 * Reloads the full task list on handler 3 and delivers it through TaskListCallback. It returns
 * without action when dbHelper is still null, before init, and any exception thrown while issuing
 * the request is caught and dropped.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.util.DownloadPolicy;

final class RetryTasksRunnable implements Runnable {
    final DownloadController controller;

    RetryTasksRunnable(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        DownloadController.ensureIoThread();
        try {
            if (this.controller.dbHelper == null) {
                return;
            }
            this.controller.dbHelper.getAllAsync(new TaskListCallback(this.controller), DownloadPolicy.getHandler(3));
        } catch (Exception ignored) {
        }
    }
}
