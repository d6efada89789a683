package com.velvotro.browser.download_refactor.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.O00000Oo.O000000o.O0000OOo.O000000o.O00000o0_2;
import com.O00000Oo.O000000o.O0000OOo.O00000Oo.O0000Oo0;

/**
 * 将加载好的图片设为图标
 */

final class BitmapDrawableCallback extends O0000Oo0 {
    final DownloadDialog dialog;

    BitmapDrawableCallback(DownloadDialog downloadDialog) {
        this.dialog = downloadDialog;
    }

    /**
     * obj must be a Bitmap or the cast throws. The dialog's resources give the drawable the screen
     * density.
     */
    public final void O000000o(Object obj, O00000o0_2 animation) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.dialog.getResources(), (Bitmap) obj);
        // Sets the left side only; the other three compound drawables are cleared.
        this.dialog.fileIconView.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
    }
}
