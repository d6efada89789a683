/*
 * Builds paths under the app's files directory for site logos and hands the actual saving to a
 * SaveLogoTask on the IO thread.
 */
package com.velvotro.browser.bitmap;

import android.graphics.Bitmap;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.UrlUtils;

import java.io.File;

public final class LogoFileHelper {
 /**
  * Returns filesDir/logo_dir/name without checking whether that file exists.
  */
 public static String getLogoPath(String str) {
  return JuziApp.getInstance().getFilesDir().toString() + File.separator + "logo_dir" + File.separator + str;
 }

 public static void saveLogo(String folder, String searchUrl, String oldLogouri, Bitmap bitmap) {
  String domainLatter = UrlUtils.getHost(searchUrl);
  String path = String.format("%s/%s", JuziApp.getAppContext().getFilesDir().toString(), folder);
  // The URL's host becomes SaveLogoTask's file-name prefix. The write happens later on the IO
  // thread, so this method returns before the file exists.
  ThreadManager.postIo(new SaveLogoTask(domainLatter, bitmap, path, searchUrl, oldLogouri));
 }
}
