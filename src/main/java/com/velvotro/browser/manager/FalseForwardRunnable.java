/*
 * Runnable that switches ad blocking off through AppConfig.setAdBlockAsync(false) when run.
 */
package com.velvotro.browser.manager;

final class FalseForwardRunnable implements Runnable {
    final AppConfig target;

    FalseForwardRunnable(AppConfig target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.setAdBlockAsync(false);
    }
}
