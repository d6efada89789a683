/*
 * Handles the startup list. Once init has run, tasks with status 1 or 2, or status 4 with reason
 * 12 or 13, are restarted, and onFinished is called once before the first restart. The whole list
 * is reported afterwards, including the restarted rows.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.database.DownloadDao;

import java.util.ArrayList;
import java.util.Iterator;

final class TaskListLoadCallback implements DownloadDao.ListCallback {
    final DownloadController controller;

    TaskListLoadCallback(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(final ArrayList<DownloadItemInfo> items) {
        boolean first = true;
        Iterator<DownloadItemInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            DownloadItemInfo item = iterator.next();
            if ((item.mStatus == 2 || item.mStatus == 1 || (item.mStatus == 4 && (item.mReason == 12 || item.mReason == 13))) && this.controller.initialized) {
                if (first) {
                    this.controller.onFinished();
                    first = false;
                }
                this.controller.startTask(item.mId);
            } else if (item.mStatus == 1 || item.mStatus == 2 || item.mStatus == 4) {
                this.controller.dbHelper.updateStatus(item.mId, 194);
            }
        }
        this.controller.onTasksLoaded(items);
    }
}
