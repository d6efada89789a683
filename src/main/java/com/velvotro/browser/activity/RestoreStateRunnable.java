/*
 * Applies the privacy mode flag to the multi-window view, passing true as its second argument,
 * then sets the toolbar's multi-window visibility from the same flag.
 */
package com.velvotro.browser.activity;

final class RestoreStateRunnable implements Runnable {
    final BrowserActivity activity;
    final boolean flag;

    RestoreStateRunnable(BrowserActivity browserActivity, boolean value) {
        activity = browserActivity;
        flag = value;
    }

    @Override
    public final void run() {
        activity.multiWindowView.applyPrivacyMode(flag, true);
        activity.toolbarController.setMultiWindowVisible(flag);
    }

}
