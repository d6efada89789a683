/*
 * Runnable that adds one DownloadItemInfo to the manager's items map under its id, then tells the
 * non-null listeners through onTaskChanged, passing the fromUser flag.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.listener.DownloadListener2;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

final class ItemAddTask implements Runnable {

    final DownloadManager2 manager;
    final long downloadId;
    final DownloadItemInfo info;
    final boolean fromUser;

    ItemAddTask(DownloadManager2 manager, long downloadId, DownloadItemInfo info, boolean fromUser) {
        this.manager = manager;
        this.downloadId = downloadId;
        this.info = info;
        this.fromUser = fromUser;
    }

    public final void run() {
        // An id already in the map is left as it is and no listener is told, so adding a duplicate
        // does nothing.
        if (!this.manager.items.containsKey(this.downloadId)) {
            this.manager.items.put(this.downloadId, this.info);
            this.manager.listeners.beginIteration();
            try {
                Iterator it = this.manager.listeners.iterator();
                while (it.hasNext()) {
                    DownloadListener2 listener = (DownloadListener2) it.next();
                    if (listener != null) {
                        listener.onTaskChanged(this.fromUser, this.downloadId, this.info);
                    }
                }
            } catch (ConcurrentModificationException e) {
            } finally {
                // Runs even when a listener throws, so every beginIteration is matched; a
                // ConcurrentModificationException is swallowed, and the remaining listeners are
                // not told.
                this.manager.listeners.endIteration();
            }
        }
    }
}
