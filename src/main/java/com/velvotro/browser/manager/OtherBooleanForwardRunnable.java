/*
 * Runnable that forwards the captured flag to AppConfig.setNightMode when run, so the change can
 * be posted to a thread.
 */
package com.velvotro.browser.manager;

final class OtherBooleanForwardRunnable implements Runnable {
    final AppConfig target;
    final boolean enabled;

    OtherBooleanForwardRunnable(AppConfig target, boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        target.setNightMode(this.enabled);
    }
}
