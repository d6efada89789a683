/*
 * Writes a loaded bitmap to disk on a worker thread, then registers the saved file's path through
 * DatabaseHelper.
 */
package com.velvotro.browser.utils;

import android.graphics.Bitmap;

import com.velvotro.browser.database.DatabaseHelper;
import com.velvotro.browser.manager.StoragePaths;

import java.io.File;

final class SaveBitmapTask implements Runnable {
   final BitmapSaveCallback owner;
   final Bitmap bitmap;

   SaveBitmapTask(BitmapSaveCallback owner, Bitmap bitmap) {
      this.owner = owner;
      this.bitmap = bitmap;
   }

   @Override
   public final void run() {
      String dir = null;
      String name = null;
      // A path such as "/a/b/c.png" splits into "/a/b" and "c.png". A bare "c.png" has no parent,
      // so only its name is kept.
      if (this.owner.path != null) {
         File file = new File(this.owner.path);
         dir = file.getParent();
         name = file.getName();
      }

      if (dir == null) {
         dir = StoragePaths.getInstance().getSnifferImageDir();
      }

      // Without a name, the file is called "images_" followed by the current epoch milliseconds.
      if (name == null) {
         name = "images_" + System.currentTimeMillis();
      }

      FileUtils.saveBitmap(this.bitmap, dir, name);
      DatabaseHelper.getInstance(this.owner.context).addImage(new File(dir, name).getPath());
   }
}
