/*
 * Receives settings broadcasts and writes each one's extra into a process-wide singleton: lock and
 * full-screen flags go to AppConfig, a new download root goes to StoragePaths, and the Wi-Fi-only
 * flag goes onto DownloadManager2. JuziApp registers it for all five actions in the download
 * process and for the Wi-Fi-only action alone in other processes, so the process decides which
 * branches can fire.
 */
package com.velvotro.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.StoragePaths;

final class ActionReceiver extends BroadcastReceiver {
    final JuziApp app;

    ActionReceiver(JuziApp app) {
        this.app = app;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.velvotro.browser.ACTION_NIGHT_MODE_CHANGED")) {
            boolean enable = intent.getBooleanExtra("ENABLE_NIGHT_MODE", false);
            AppConfig.getInstance().setAdBlockAsync(enable);
        } else if (TextUtils.equals(action, "com.velvotro.browser.ACTION_SCREEN_LOCKED")) {
            // A broadcast without this extra reads as false, so it turns the setting off rather
            // than leaving it alone; the full-screen branch below behaves the same way.
            boolean enable = intent.getBooleanExtra("ENABLE_SCREEN_LOCK", false);
            AppConfig.getInstance().setScreenLock(enable);
        } else if (TextUtils.equals(action, "com.velvotro.browser.ACTION_FULL_SCREEN_CHANGED")) {
            boolean enable = intent.getBooleanExtra("ENABLE_FULL_SCREEN", false);
            AppConfig.getInstance().setFullScreen(enable);
        } else if (TextUtils.equals(action, "com.velvotro.browser.ACTION_DOWNLOAD_FOLDER_CHANGED")) {
            String rootPath = intent.getStringExtra("key_down_root");
            // A missing or empty path is dropped and the current root is kept.
            if (!TextUtils.isEmpty(rootPath)) {
                StoragePaths.getInstance().setDownloadRoot(rootPath);
            }
        } else if (TextUtils.equals(action, "com.velvotro.browser.ACTION_DOWNLOAD_ONLY_WIFI")) {
            // Unlike the flags above, a broadcast without the key leaves the field unchanged
            // instead of resetting it.
            if (intent.hasExtra("key_only_wifi_download")) {
                DownloadManager2.getInstance().onlyWifiDownload = intent.getBooleanExtra("key_only_wifi_download", true);
            }
        }
    }
}
