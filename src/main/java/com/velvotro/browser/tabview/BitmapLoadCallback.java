/*
 * Stores a bitmap delivered through BitmapCallback as the controller's thumbnail, then asks the
 * controller to save it asynchronously, in that order.
 */
package com.velvotro.browser.tabview;

import android.graphics.Bitmap;

import com.velvotro.browser.callback.BitmapCallback;

final class BitmapLoadCallback implements BitmapCallback {

    final TabViewController imageHolder;

    BitmapLoadCallback(TabViewController controller){
        this.imageHolder = controller;
    }
    @Override
    public void onResult(Bitmap bitmap) {
        imageHolder.thumbnail = bitmap;
        imageHolder.saveThumbnailAsync();
    }
}
