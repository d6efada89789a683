/*
 * Runnable that sets the activity's paint canvas to GONE, so it takes no layout space until it is
 * made visible again.
 */
package com.velvotro.browser.cropedit;

import android.view.View;

/**
 * Hides the paint canvas view (runnable).
 */
final class HideViewTask implements Runnable {
    final CropEditActivity activity;

    HideViewTask(CropEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.paintCanvas.setVisibility(View.GONE);
    }
}
