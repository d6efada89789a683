/*
 * Turns a bitmap load into a string callback. A loaded result is reported to the caller, then the
 * bitmap goes to SaveBitmapTask on the IO thread so the file is written off the calling thread.
 */
package com.velvotro.browser.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.velvotro.browser.callback.ResultCallback;
import com.velvotro.browser.manager.ThreadManager;

final class BitmapSaveCallback implements ResultCallback {
   final ResultCallback callback;
   final String path;
   final Context context;

   BitmapSaveCallback(ResultCallback callback, String path, Context context) {
      this.callback = callback;
      this.path = path;
      this.context = context;
   }

   @Override
   public final void onSuccess(Object result) {
      Bitmap bitmap = (Bitmap)result;
      if (bitmap != null) {
         // Success is reported with an empty string before the save task has run.
         this.callback.onSuccess("");
      } else {
         this.callback.onFailure();
      }

      ThreadManager.postIo(new SaveBitmapTask(this, bitmap));
   }

   @Override
   public final void onFailure() {
      this.callback.onFailure();
   }
}
