/*
 * Ties notifications to task events. Status changes and task changes both go to TaskInfoView.show.
 * Removal is handled separately by the static onItemsRemoved, which queues the cancelling on
 * DownloadPolicy queue 2.
 */
package com.velvotro.browser.download_refactor.ui;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.download_refactor.listener.DownloadListener2;
import com.velvotro.browser.download_refactor.util.DownloadPolicy;

import java.util.ArrayList;

/**
 * Keeps each task's notification in step with its state: shown when the task is added, updated on
 * every status change, cancelled when the task is removed.
 */
public final class DownloadTaskListener implements DownloadListener2 {

    /**
     * Called directly rather than as a listener callback; the ids are handed to
     * NotificationCanceller.
     */
    public static void onItemsRemoved(long[] ids) {
        DownloadPolicy.post(2, new NotificationCanceller(ids));
    }

    @Override
    public void onProgressDetail(long taskId, int status, int reason) {
        // Shows the stored record rather than the status and reason arguments. An id no longer in
        // the map shows nothing.
        DownloadItemInfo info = DownloadManager2.getInstance().items.get(taskId);
        if (info != null) {
            TaskInfoView.show(JuziApp.getInstance(), info);
        }
    }

    @Override
    public void onByteProgress(long taskId, long downloadedBytes, long totalBytes, long speed) {
    }

    @Override
    public void onTasksLoaded(ArrayList<DownloadItemInfo> tasks) {
    }

    @Override
    public void onTaskChanged(boolean isAdd, long taskId, DownloadItemInfo task) {
        // isAdd is not read, so both adding and changing a task show or update its notification.
        if (task != null) {
            TaskInfoView.show(JuziApp.getInstance(), task);
        }
    }

    @Override
    public void onSelectionChanged(boolean isAll, long[] taskIds) {
    }
}
