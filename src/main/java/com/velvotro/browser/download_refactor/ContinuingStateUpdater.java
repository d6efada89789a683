/*
 * Runnable that writes a stored continuing-state int onto the DownloadItemInfo kept under one id
 * in the manager's items map.
 */
package com.velvotro.browser.download_refactor;

final class ContinuingStateUpdater implements Runnable {

    final DownloadManager2 manager;
    final long downloadId;
    final int continuingState;

    ContinuingStateUpdater(DownloadManager2 manager, long downloadId, int continuingState) {
        this.manager = manager;
        this.downloadId = downloadId;
        this.continuingState = continuingState;
    }

    public final void run() {
        DownloadItemInfo info = (DownloadItemInfo) this.manager.items.get(this.downloadId);
        // An id with no entry in the map is skipped without any update.
        if (info != null) {
            info.mContinuingState = this.continuingState;
        }
    }
}
