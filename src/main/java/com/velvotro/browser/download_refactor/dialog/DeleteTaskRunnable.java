/*
 * Background job that asks the DownloadManager2 singleton to delete the task whose id it reads
 * from the listener's itemInfo when run.
 */
package com.velvotro.browser.download_refactor.dialog;

import com.velvotro.browser.download_refactor.DownloadManager2;

final class DeleteTaskRunnable implements Runnable {
    final RemoveTaskClickListener listener;

    DeleteTaskRunnable(RemoveTaskClickListener removeTaskClickListener) {
        this.listener = removeTaskClickListener;
    }

    public final void run() {
        DownloadManager2.getInstance().deleteTask(this.listener.itemInfo.mId);
    }
}
