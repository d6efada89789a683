package com.velvotro.browser.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.O00000Oo.O000000o.O0000Oo_2;
import com.O00000Oo.O000000o.O0000Oo0.O00000o0_2;
import com.velvotro.browser.R;
import com.velvotro.browser.callback.ResultCallback;

public final class ImageLoader {
   /**
    * A null url skips the loader and shows the default head image. A null placeholder is replaced
    * by that same image.
    */
   public static void showImage(Context context, String url, long cacheKey, ImageView view, Drawable placeholder) {
      if (url != null) {
         Drawable drawable = placeholder;
         if (placeholder == null) {
            drawable = context.getResources().getDrawable(R.drawable.menu_default_head);
         }

         O0000Oo_2.O00000Oo(context).O000000o(url).O000000o(new O00000o0_2(String.valueOf(cacheKey))).O0000Oo0().O00000Oo(drawable).O00000o(R.drawable.menu_default_head).O000000o(view);
      } else {
         view.setImageResource(R.drawable.menu_default_head);
      }

   }

   public static void loadImageWithCallback(Context context, String url, long cacheKey, String savePath, ResultCallback<String> callback) {
      loadBitmap(context, url, cacheKey, new BitmapSaveCallback(callback, savePath, context));
   }

   /**
    * Always returns null, so the bitmap arrives only through the callback. A cacheKey of zero or
    * below leaves out the key object. If building the request throws, the exception is only logged
    * and the callback never runs.
    */
   public static Bitmap loadBitmap(Context context, String url, long cacheKey, ResultCallback<Bitmap> callback) {
      if (url == null) {
         return null;
      } else {
         try {
            ImageLoadListener listener = new ImageLoadListener(callback);
            if (cacheKey > 0L) {
               O0000Oo_2.O00000Oo(context).O000000o(url).O0000Oo().O000000o(new O00000o0_2(String.valueOf(cacheKey))).O000000o(listener).O0000OoO();
            } else {
               O0000Oo_2.O00000Oo(context).O000000o(url).O0000Oo().O000000o(listener).O0000OoO();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         return null;
      }
   }
}
