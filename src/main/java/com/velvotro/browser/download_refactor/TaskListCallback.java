/*
 * Passes a full task list from the DAO to the controller's onTasksLoaded. Unlike
 * TaskListLoadCallback, it restarts and rewrites nothing.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.database.DownloadDao;

import java.util.ArrayList;

final class TaskListCallback implements DownloadDao.ListCallback {
    final DownloadController controller;

    TaskListCallback(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(final ArrayList<DownloadItemInfo> tasks) {
        DownloadController.ensureMainThread();
        this.controller.onTasksLoaded(tasks);
    }
}
