/*
 * Runnable whose run does nothing; its only state is the DownloadManager2 it was given.
 */
package com.velvotro.browser.download_refactor;

final class EmptyRunnable implements Runnable {

    final DownloadManager2 manager;

    EmptyRunnable(DownloadManager2 manager) {
        this.manager = manager;
    }

    public final void run() {
    }
}
