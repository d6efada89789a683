/*
 * On a true result, starts DownloadService with the current wifi-only download setting as an
 * extra; a false result does nothing.
 */
package com.velvotro.browser;

import android.content.Intent;

import com.velvotro.browser.callback.BooleanCallback;
import com.velvotro.browser.download.DownloadService;
import com.velvotro.browser.manager.AppConfig;

final class WifiDownloadCallback implements BooleanCallback {
 final JuziApp app;

 WifiDownloadCallback(JuziApp app) {
  this.app = app;
 }


@Override
public final void onResult(boolean z) {
  if (z) {
   Intent intent = new Intent(JuziApp.getInstance(), DownloadService.class);
   // The setting is read when the callback fires, not when it is created.
   intent.putExtra("key_only_wifi_download", AppConfig.getInstance().isOnlyWifiDownload());
   JuziApp.getInstance().startService(intent);
  }
 }
}
