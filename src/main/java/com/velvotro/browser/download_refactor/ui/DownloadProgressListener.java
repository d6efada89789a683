/*
 * Refreshes a task's notification on byte progress. onByteProgress reads the task's current record
 * from DownloadManager2.items and passes it to TaskInfoView.show. The other callbacks do nothing.
 */
package com.velvotro.browser.download_refactor.ui;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.download_refactor.listener.DownloadListener2;

import java.util.ArrayList;

/**
 * Shows a running task's progress in its notification.
 */
public final class DownloadProgressListener implements DownloadListener2 {

    @Override
    public void onProgressDetail(long taskId, int status, int reason) {
    }

    @Override
    public void onByteProgress(long taskId, long downloadedBytes, long totalBytes, long speed) {
        DownloadItemInfo info = DownloadManager2.getInstance().items.get(taskId);
        // Only statuses 1 and 2, the ones TaskInfoView treats as running, are refreshed. A byte
        // update for a missing task or one in another status leaves its notification as it was.
        if (info != null && (info.mStatus == 1 || info.mStatus == 2)) {
            TaskInfoView.show(JuziApp.getInstance(), info);
        }
    }

    @Override
    public void onTasksLoaded(ArrayList<DownloadItemInfo> tasks) {
    }

    @Override
    public void onTaskChanged(boolean isAdd, long taskId, DownloadItemInfo task) {
    }

    @Override
    public void onSelectionChanged(boolean isAll, long[] taskIds) {
    }
}
