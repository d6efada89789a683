/*
 * Locks SettingPlugActivity to portrait when the captured flag is true, and otherwise clears the
 * lock with unspecified orientation (-1).
 */
package com.velvotro.browser.setting;

final class PlugOrientationRunnable implements Runnable {

    final boolean fullScreen;
    final SettingPlugActivity activity;

    PlugOrientationRunnable(SettingPlugActivity activity, boolean flag) {
        this.activity = activity;
        fullScreen = flag;
    }

    public final void run() {
        if (fullScreen) {
            // Skips the request when portrait (1) is already set.
            if (activity.getRequestedOrientation() != 1) {
                activity.setRequestedOrientation(1);
            }
        } else {
            activity.setRequestedOrientation(-1);
        }
    }
}
