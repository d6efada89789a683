/*
 * Global layout listener that forwards each layout pass to ShareDialog.adjustWidth, so the sheet
 * width tracks orientation changes.
 */
package com.velvotro.browser.video.share;

import android.view.ViewTreeObserver;

final class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShareDialog dialog;

    ShareLayoutListener(ShareDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public final void onGlobalLayout() {
        dialog.adjustWidth();
    }
}
