/*
 * Writes a bitmap into a target directory on whichever thread runs it. The file name is a prefix
 * plus a suffix, and an MD5 of the URL replaces the prefix when none is given.
 */
package com.velvotro.browser.bitmap;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velvotro.browser.library.util.CipherUtils;
import com.velvotro.browser.utils.FileUtils;

final class SaveLogoTask implements Runnable {
 final String dirPath;
 final Bitmap bitmap;
 final String targetPath;
 final String url;
 final String fileName;

 SaveLogoTask(String dirPath, Bitmap bitmap, String targetPath, String url, String fileName) {
  this.dirPath = dirPath;
  this.bitmap = bitmap;
  this.targetPath = targetPath;
  this.url = url;
  this.fileName = fileName;
 }

 @Override
 public final void run() {
  // With a null or empty prefix, the name is md5(url) plus the suffix, so it still depends on the
  // URL. Otherwise it is prefix plus suffix, for example the host followed by the old logo string.
  if (TextUtils.isEmpty(this.dirPath)) {
   FileUtils.saveBitmap(this.bitmap, this.targetPath, CipherUtils.md5(this.url) + this.fileName);
  } else {
   FileUtils.saveBitmap(this.bitmap, this.targetPath, this.dirPath + this.fileName);
  }
 }
}
