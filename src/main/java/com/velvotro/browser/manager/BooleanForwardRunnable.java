/*
 * Runnable that hands the captured flag to AppConfig.setImageEnabled when run, so the call can be
 * posted to a thread.
 */
package com.velvotro.browser.manager;

final class BooleanForwardRunnable implements Runnable {
    final AppConfig target;
    final boolean enabled;

    BooleanForwardRunnable(AppConfig target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        target.setImageEnabled(this.enabled);
    }
}
