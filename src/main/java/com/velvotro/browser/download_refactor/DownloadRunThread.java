/*
 * Background thread whose only work is trimming the owning DownloadTrimmer's database.
 */
package com.velvotro.browser.download_refactor;

final class DownloadRunThread extends Thread {
    final DownloadTrimmer owner;
    DownloadRunThread(DownloadTrimmer dt) {
        this.owner = dt;
    }

    @Override
    public final void run() {
        DownloadTrimmer.trimDatabase(this.owner);
    }
}
