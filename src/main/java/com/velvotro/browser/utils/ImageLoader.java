/*
 * Wraps Glide for two uses. showImage puts a URL into an ImageView with a fallback drawable.
 * loadBitmap preloads a bitmap whose result arrives only through the callback.
 * loadImageWithCallback routes that result through BitmapSaveCallback, so the bitmap is also
 * written to disk.
 */
package com.velvotro.browser.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.velvotro.browser.R;
import com.velvotro.browser.callback.ResultCallback;

public final class ImageLoader {
   public static void showImage(Context context, String url, long cacheKey, ImageView view, Drawable placeholder) {
      if (url != null) {
         Drawable drawable = placeholder;
         if (placeholder == null) {
            drawable = context.getResources().getDrawable(R.drawable.menu_default_head);
         }

         // The cacheKey string is the signature, so a new key makes Glide fetch again instead of
         // reusing the cached image for the same URL.
         Glide.with(context).load(url).signature(new StringSignature(String.valueOf(cacheKey))).dontAnimate().placeholder(drawable).error(R.drawable.menu_default_head).into(view);
      } else {
         view.setImageResource(R.drawable.menu_default_head);
      }

   }

   public static void loadImageWithCallback(Context context, String url, long cacheKey, String savePath, ResultCallback<String> callback) {
      loadBitmap(context, url, cacheKey, new BitmapSaveCallback(callback, savePath, context));
   }

   public static Bitmap loadBitmap(Context context, String url, long cacheKey, ResultCallback<Bitmap> callback) {
      if (url == null) {
         return null;
      } else {
         try {
            ImageLoadListener listener = new ImageLoadListener(callback);
            // Zero or negative keys leave the signature out, so caching rests on the URL alone.
            if (cacheKey > 0L) {
               Glide.with(context).load(url).asBitmap().signature(new StringSignature(String.valueOf(cacheKey))).listener(listener).preload();
            } else {
               Glide.with(context).load(url).asBitmap().listener(listener).preload();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // This is always null, since the bitmap goes to the callback. An exception while building
         // the request is only printed, and the callback is never called.
         return null;
      }
   }
}
