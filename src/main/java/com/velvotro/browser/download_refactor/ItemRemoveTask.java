/*
 * Runnable that removes a batch of ids from the manager's items map, then tells the non-null
 * listeners through onSelectionChanged, and last calls the static
 * DownloadTaskListener.onItemsRemoved with the same array.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.listener.DownloadListener2;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

final class ItemRemoveTask implements Runnable {

    final DownloadManager2 manager;
    final long[] downloadIds;
    final boolean fromUser;

    ItemRemoveTask(DownloadManager2 manager, long[] downloadIds, boolean fromUser) {
        this.manager = manager;
        this.downloadIds = downloadIds;
        this.fromUser = fromUser;
    }

    public final void run() {
        for (int i = 0; i < this.downloadIds.length; i++) {
            DownloadManager2 o;
            // Ids with no entry are skipped; a duplicate in the array finds nothing on its second
            // lookup.
            if (((DownloadItemInfo) this.manager.items.get(this.downloadIds[i])) != null) {
                o = this.manager;
                o.items.remove(Long.valueOf(this.downloadIds[i]));
            }
        }
        // Listeners receive the whole array, including ids that had no entry, and are told even
        // when nothing was removed.
        this.manager.listeners.beginIteration();
        try {
            Iterator it = this.manager.listeners.iterator();
            while (it.hasNext()) {
                DownloadListener2 listener = (DownloadListener2) it.next();
                if (listener != null) {
                    listener.onSelectionChanged(this.fromUser, this.downloadIds);
                }
            }
        } catch (ConcurrentModificationException e) {
        } finally {
            this.manager.listeners.endIteration();
        }
        // Runs after the listener loop, even when the loop stopped on a
        // ConcurrentModificationException.
        com.velvotro.browser.download_refactor.ui.DownloadTaskListener.onItemsRemoved(this.downloadIds);
    }
}
