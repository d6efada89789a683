package com.velvotro.browser.download;

import android.content.Intent;

import com.velvotro.browser.download_refactor.DownloadManager2;

/**
 * Applies a start intent of DownloadService on the IO thread: the wifi-only flag when the intent
 * carries it, then the manager's task list, which sets the manager up on first use.
 */
final class DownloadIntentRunnable implements Runnable {
    final DownloadService service;
    final Intent intent;

    DownloadIntentRunnable(DownloadService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void run() {
        if (intent != null && intent.hasExtra("key_only_wifi_download")) {
            DownloadManager2.getInstance().onlyWifiDownload = intent.getBooleanExtra("key_only_wifi_download", true);
        }
        DownloadManager2.getInstance().loadTasks();
    }
}
