/*
 * Uploads the crash log and its extra file from the log directory, but only when the device
 * reports a network connection; offline, run returns without doing anything.
 */
package com.velvotro.browser;

import com.velvotro.browser.crashhandler.CrashReporter;
import com.velvotro.browser.crashhandler.CrashUploader;
import com.velvotro.browser.library.util.NetworkUtils;
import com.velvotro.browser.utils.FileUtils;

final class CrashLogUploader implements Runnable {
 final JuziApp app;

 CrashLogUploader(JuziApp app) {
  this.app = app;
 }

 @Override
 public final void run() {
  if (!NetworkUtils.isNetworkConnected(JuziApp.getAppContext())) {
   return;
  }
  CrashUploader crashUploader = new CrashUploader(null, null, JuziApp.getAppContext(), true);
  // Each full path is the log directory path joined directly to a file-name constant, with no
  // separator added here.
  String str = FileUtils.getLogDir().getPath();
  crashUploader.uploadFiles(new String[]{str + CrashReporter.LOG_FILE_NAME, str + CrashReporter.EXTRA_FILE_NAME});
 }
}
