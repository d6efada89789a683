/*
 * Receives download updates: count progress and byte progress with speed for each task, the full
 * list of loaded tasks, a single task change with isAdd marking additions, and selection changes
 * given as an array of ids.
 */
package com.velvotro.browser.download_refactor.listener;

import com.velvotro.browser.download_refactor.DownloadItemInfo;

import java.util.ArrayList;

public interface DownloadListener2 {

    void onProgressDetail(long taskId, int downloaded, int total);

    void onByteProgress(long taskId, long downloadedBytes, long totalBytes, long speed);

    void onTasksLoaded(ArrayList<DownloadItemInfo> tasks);

    void onTaskChanged(boolean isAdd, long taskId, DownloadItemInfo task);

    void onSelectionChanged(boolean isAll, long[] taskIds);
}
