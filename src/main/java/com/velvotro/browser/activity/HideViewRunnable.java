/*
 * Posted task that sets the activity's fbNotifyLayout to GONE, removing it from the layout.
 */
package com.velvotro.browser.activity;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final BrowserActivity activity;

    HideViewRunnable(BrowserActivity browserActivity) {
        activity = browserActivity;
    }
    @Override
    public final void run() {
        activity.fbNotifyLayout.setVisibility(View.GONE);
    }
}
