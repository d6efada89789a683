/*
 * Runs on handler 3 after DownloadController.deleteTasks posts it. It requests every stored row
 * asynchronously so that FailedTaskCallback can restart the matching tasks for the given URL list.
 */
package com.velvotro.browser.download_refactor;

import java.util.List;

final class FilterTasksRunnable implements Runnable {
    final DownloadController controller;
    final List urls;

    FilterTasksRunnable(DownloadController controller, List urls) {
        this.controller = controller;
        this.urls = urls;
    }

    @Override
    public final void run() {
        DownloadController.ensureIoThread();
        this.controller.dbHelper.getAllAsync(new FailedTaskCallback(this.controller, this.urls));
    }
}
