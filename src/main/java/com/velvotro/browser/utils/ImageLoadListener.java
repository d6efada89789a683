package com.velvotro.browser.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvotro.browser.callback.ResultCallback;

/**
 * Adapts Glide's RequestListener to a ResultCallback. A ready resource is passed on as a Bitmap,
 * and an exception reports failure.
 */
final class ImageLoadListener implements RequestListener<String, Bitmap> {
  final ResultCallback callback;

  ImageLoadListener(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
    Bitmap bitmap = (Bitmap)resource;
    this.callback.onSuccess(bitmap);
    return false;
  }

  @Override
  public final boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
    this.callback.onFailure();
    return false;
  }
}
