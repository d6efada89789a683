/*
 * Receives the logo loaded for one EditLogoAdapter shortcut. A non-null bitmap is shown in the
 * given ImageView; for a null one, the cached default shortcut drawable is loaded using the
 * adapter's context.
 */
package com.velvotro.browser.homepage.customlogo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velvotro.browser.R;
import com.velvotro.browser.vclibrary.util2.ImageLoaderUtil;

import io.reactivex.functions.Consumer;

final class ShortcutImageConsumer implements Consumer {
    final EditLogoAdapter adapter;
    /**
     * The view that gets the image; the adapter supplies only the context for the fallback.
     */
    final ImageView imageView;

    ShortcutImageConsumer(EditLogoAdapter editLogoAdapter, ImageView imageView) {
        this.adapter = editLogoAdapter;
        this.imageView = imageView;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        } else {
            // no stored logo: fall back to the default shortcut icon
            ImageLoaderUtil.loadResourceCached(this.adapter.context, R.drawable.default_shortcut, this.imageView);
        }
    }
}
