/*
 * Runs on the main thread after showErrorIfEmpty posts it, because these views must be changed on
 * the UI thread; it stops the spinner and shows the error layout and help button.
 */
package com.velvotro.browser.ytbdownload;

import android.view.View;

final class ShowContentRunnable implements Runnable {
    final YtbVideoActivity activity;

    ShowContentRunnable(YtbVideoActivity ytb) {
        activity = ytb;
    }

    @Override
    public final void run() {
        activity.hideLoading();
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.helpButton.setVisibility(View.VISIBLE);
    }
}
