/*
 * Runnable that records a download's current and total byte counts on its DownloadItemInfo in the
 * manager's items map, then passes them with the speed to the non-null listeners through
 * onByteProgress.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.listener.DownloadListener2;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

final class ProgressUpdateTask implements Runnable {

    final DownloadManager2 manager;
    final long downloadId;
    final long currentBytes;
    final long totalBytes;
    final long speed;

    ProgressUpdateTask(DownloadManager2 manager, long downloadId, long currentBytes, long totalBytes, long speed) {
        this.manager = manager;
        this.downloadId = downloadId;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.speed = speed;
    }

    public final void run() {
        DownloadItemInfo info = (DownloadItemInfo) this.manager.items.get(this.downloadId);
        // An id not in the map updates nothing and notifies no listener.
        if (info != null) {
            // Speed is not stored on the item; only listeners receive it.
            info.mCurrentBytes = this.currentBytes;
            info.mTotalBytes = this.totalBytes;
            this.manager.listeners.beginIteration();
            try {
                Iterator it = this.manager.listeners.iterator();
                while (it.hasNext()) {
                    DownloadListener2 listener = (DownloadListener2) it.next();
                    if (listener != null) {
                        listener.onByteProgress(this.downloadId, this.currentBytes, this.totalBytes, this.speed);
                    }
                }
            } catch (ConcurrentModificationException e) {
            } finally {
                // In finally, so beginIteration is always matched; a
                // ConcurrentModificationException is swallowed and ends notification early.
                this.manager.listeners.endIteration();
            }
        }
    }
}
