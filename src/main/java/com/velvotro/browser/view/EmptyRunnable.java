/*
 * Runnable that LoadingDialog posts after delayMillis, and its run performs no action.
 */
package com.velvotro.browser.view;

final class EmptyRunnable implements Runnable {
    final LoadingDialog dialog;
    EmptyRunnable(LoadingDialog d) {
        dialog = d;
    }

    @Override
    public void run() {
    }
}
