/*
 * Reacts to a change in a named table. When the app reports an account mismatch and the name
 * matches the download-info table, it posts a DownloadServiceStarter to the main thread.
 */
package com.velvotro.browser;

import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.FileUtils;

final class DownloadTableCheck implements Runnable {
 final JuziApp app;
 final String tableName;

 DownloadTableCheck(JuziApp app, String tableName) {
  this.app = app;
  this.tableName = tableName;
 }

 @Override
 public final void run() {
  // Both conditions must hold; if either fails, nothing is posted.
  if (!JuziApp.getInstance().hasAccountMismatch() || !FileUtils.matchesTable(this.tableName, "table_download_info")) {
   return;
  }
  ThreadManager.postMain(new DownloadServiceStarter(this));
 }
}
