/*
 * Runnable that, when run, removes one DownloadListener2 from the manager's listeners collection,
 * the collection the notify tasks walk between beginIteration and endIteration.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.listener.DownloadListener2;

final class ListenerRemoveTask implements Runnable {

    final DownloadManager2 manager;
    final DownloadListener2 listener;

    ListenerRemoveTask(DownloadManager2 manager, DownloadListener2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    public final void run() {
        this.manager.listeners.remove(this.listener);
    }
}
