/*
 * Consumes a loaded logo for a VisitedItem. A non-null bitmap is set on the item's site image; a
 * null one makes it load the cached default shortcut drawable into that view through the item's
 * context.
 */
package com.velvotro.browser.homepage.customlogo;

import android.graphics.Bitmap;

import com.velvotro.browser.R;
import com.velvotro.browser.vclibrary.util2.ImageLoaderUtil;

import io.reactivex.functions.Consumer;

final class VisitedItemImageConsumer implements Consumer {
    final VisitedItem item;

    VisitedItemImageConsumer(VisitedItem visitedItem) {
        this.item = visitedItem;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            this.item.sitePic.setImageBitmap(bitmap);
        } else {
            ImageLoaderUtil.loadResourceCached(this.item.getContext(), R.drawable.default_shortcut, this.item.sitePic);
        }
    }
}
