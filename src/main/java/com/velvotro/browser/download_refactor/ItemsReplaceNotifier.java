/*
 * Runnable that replaces the whole contents of the manager's items map with a given list, keyed by
 * each item's mId, then passes the list to the non-null listeners through onTasksLoaded.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.listener.DownloadListener2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

final class ItemsReplaceNotifier implements Runnable {

    final DownloadManager2 manager;
    final ArrayList items;

    ItemsReplaceNotifier(DownloadManager2 manager, ArrayList items) {
        this.manager = manager;
        this.items = items;
    }

    public final void run() {
        // Because the map is cleared first, a null or empty list leaves it empty, and listeners
        // then receive that same null or empty list.
        this.manager.items.clear();
        if (this.items != null && this.items.size() != 0) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                DownloadItemInfo item = (DownloadItemInfo) it.next();
                // When two items share an mId, only the later one stays in the map, while
                // listeners still get both in the list.
                this.manager.items.put(item.mId, item);
            }
        }
        this.manager.listeners.beginIteration();
        try {
            Iterator it2 = this.manager.listeners.iterator();
            while (it2.hasNext()) {
                DownloadListener2 listener = (DownloadListener2) it2.next();
                if (listener != null) {
                    listener.onTasksLoaded(this.items);
                }
            }
        } catch (ConcurrentModificationException e) {
        } finally {
            this.manager.listeners.endIteration();
        }
    }
}
