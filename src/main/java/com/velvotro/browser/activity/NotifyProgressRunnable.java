/*
 * Pushes a progress value to the search frame and the main controller, skipping whichever of them
 * is still null.
 */
package com.velvotro.browser.activity;

final class NotifyProgressRunnable implements Runnable {
    final BrowserActivity activity;
    final int index;

    NotifyProgressRunnable(BrowserActivity browserActivity, int value) {
        activity = browserActivity;
        index = value;
    }

    @Override
    public final void run() {
        if(activity.searchFrame != null) {
            activity.searchFrame.setProgress(index);
        }
        if(activity.mainController != null) {
            activity.mainController.setProgress(index);
        }
    }
}
