/*
 * Runnable that closes the held custom toast activity by calling its dismiss method when run.
 */
package com.velvotro.browser.utils;

final class ToastDismissTask implements Runnable {
    final CustomToastActivity activity;

    ToastDismissTask(CustomToastActivity CustomToastActivity) {
        activity = CustomToastActivity;
    }

    @Override
    public final void run() {
        activity.dismiss();
    }
}
