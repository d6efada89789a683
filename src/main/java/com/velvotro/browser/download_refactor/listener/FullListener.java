/*
 * Combines the task-state and DownloadListener2 callbacks and adds a no-argument finish
 * notification.
 */
package com.velvotro.browser.download_refactor.listener;

public interface FullListener extends TaskStateListener, DownloadListener2 {
    void onFinished();
}
