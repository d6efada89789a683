/*
 * Restarts stored downloads that pass a status-and-reason filter. From the full row list, each
 * item with status 4 and reason 12 or 13 goes to startTask, limited to URLs in urls unless urls is
 * null, in which case every such row restarts.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.database.DownloadDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FailedTaskCallback implements DownloadDao.ListCallback {
    final DownloadController controller;
    final List urls;

    FailedTaskCallback(DownloadController controller, List urls) {
        this.controller = controller;
        this.urls = urls;
    }

    @Override
    public final void onResult(final ArrayList<DownloadItemInfo> tasks) {
        Iterator<DownloadItemInfo> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            DownloadItemInfo item = iterator.next();
            // An empty non-null list matches nothing, whereas null matches every URL.
            if (item.mStatus == 4 && (item.mReason == 12 || item.mReason == 13) && ((this.urls != null && this.urls.contains(item.mUrl)) || this.urls == null)) {
                this.controller.startTask(item.mId);
            }
        }
    }
}
