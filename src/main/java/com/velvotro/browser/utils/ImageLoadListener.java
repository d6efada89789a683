package com.velvotro.browser.utils;

import android.graphics.Bitmap;

import com.O00000Oo.O000000o.O0000OOo.O0000OOo;
import com.velvotro.browser.callback.ResultCallback;

/**
 * Adapts O0000OOo to a ResultCallback. The one-argument hook passes the resource on as a Bitmap,
 * and the no-argument hook reports failure.
 */
final class ImageLoadListener implements O0000OOo {
  final ResultCallback callback;

  ImageLoadListener(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final boolean O000000o(Object resource) {
    Bitmap bitmap = (Bitmap)resource;
    this.callback.onResult(bitmap);
    return false;
  }

  @Override
  public final boolean O000000o() {
    this.callback.onFailure();
    return false;
  }
}
