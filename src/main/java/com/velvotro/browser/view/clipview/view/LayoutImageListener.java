/*
 * One-shot layout listener that loads the picture once the image view has a size.
 */
package com.velvotro.browser.view.clipview.view;

import android.net.Uri;
import android.view.ViewTreeObserver;

final class LayoutImageListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ClipViewLayout layout;
    final Uri uri;

    LayoutImageListener(ClipViewLayout layout, Uri uri) {
        this.layout = layout;
        this.uri = uri;
    }

    @Override
    public final void onGlobalLayout() {
        layout.loadImage(uri);
        // Unregistering keeps later layout passes from reloading the picture and resetting the
        // zoom.
        layout.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
