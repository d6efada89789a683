/*
 * Saves a bitmap through FileUtils.saveBitmap when run, so the save can be posted to a thread.
 */
package com.velvotro.browser.webview;

import android.graphics.Bitmap;

import com.velvotro.browser.utils.FileUtils;

final class ImageSaveTask
  implements Runnable
{
  final Bitmap bitmap;
  final JuziWebChromeClient client;
  final String name;
  final String path;
  
  /**
   * The first string is the directory path and the second the file name, the order saveBitmap
   * receives them.
   */
  ImageSaveTask(JuziWebChromeClient paramJuziWebChromeClient, Bitmap paramBitmap, String paramString1, String paramString2)
  {
      this.client = paramJuziWebChromeClient;
      this.bitmap = paramBitmap;
      this.path = paramString1;
      this.name = paramString2;
  }
  
  @Override
  public final void run()
  {
      FileUtils.saveBitmap(this.bitmap, this.path, this.name);
  }
}
