/*
 * Glide target that hands a decoded Bitmap to a DownloadDialog, which must already have its
 * fileIconView set when the load finishes.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 将加载好的图片设为图标
 */

final class BitmapDrawableCallback extends SimpleTarget<Bitmap> {
    final DownloadDialog dialog;

    BitmapDrawableCallback(DownloadDialog downloadDialog) {
        this.dialog = downloadDialog;
    }

    /**
     * obj is the loaded Bitmap. The dialog's resources give the drawable the screen
     * density.
     */
    public final void onResourceReady(Bitmap obj, GlideAnimation<? super Bitmap> animation) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.dialog.getResources(), obj);
        // The left slot takes the icon at the drawable's own intrinsic size, and passing null
        // clears the top, right and bottom slots.
        this.dialog.fileIconView.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
    }
}
