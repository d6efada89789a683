/*
 * Runnable that sets a download's status and reason on its DownloadItemInfo in the manager's items
 * map, then reports both to the non-null listeners through onProgressDetail.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.listener.DownloadListener2;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

final class StatusUpdateTask implements Runnable {

    final DownloadManager2 manager;
    final long downloadId;
    final int status;
    final int reason;

    StatusUpdateTask(DownloadManager2 manager, long downloadId, int status, int reason) {
        this.manager = manager;
        this.downloadId = downloadId;
        this.status = status;
        this.reason = reason;
    }

    public final void run() {
        DownloadItemInfo info = (DownloadItemInfo) this.manager.items.get(this.downloadId);
        // Unknown ids are ignored with no listener call; the item is updated before listeners run,
        // so they read the new values from the map.
        if (info != null) {
            info.mStatus = this.status;
            info.mReason = this.reason;
            this.manager.listeners.beginIteration();
            try {
                Iterator it = this.manager.listeners.iterator();
                while (it.hasNext()) {
                    DownloadListener2 listener = (DownloadListener2) it.next();
                    if (listener != null) {
                        listener.onProgressDetail(this.downloadId, this.status, this.reason);
                    }
                }
            } catch (ConcurrentModificationException e) {
            } finally {
                // Always matches beginIteration; a ConcurrentModificationException from the loop
                // is dropped, and later listeners are not told.
                this.manager.listeners.endIteration();
            }
        }
    }
}
