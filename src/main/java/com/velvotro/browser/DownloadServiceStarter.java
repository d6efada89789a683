/*
 * Starts DownloadService through the application with the Wi-Fi-only setting read from AppConfig,
 * under the same extra key that ActionReceiver reads, so the service starts with the stored
 * preference.
 */
package com.velvotro.browser;

import android.content.Intent;

import com.velvotro.browser.download.DownloadService;
import com.velvotro.browser.manager.AppConfig;

final class DownloadServiceStarter implements Runnable {
    final DownloadTableCheck owner;

    DownloadServiceStarter(DownloadTableCheck owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final Intent serviceIntent = new Intent(JuziApp.getInstance(), DownloadService.class);
        boolean isWifiOnly = AppConfig.getInstance().isOnlyWifiDownload();
        serviceIntent.putExtra("key_only_wifi_download", isWifiOnly);
        JuziApp.getInstance().startService(serviceIntent);
    }
}
