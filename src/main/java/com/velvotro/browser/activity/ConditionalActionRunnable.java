/*
 * Deferred action that calls applyReload only when force was set, passing reload through. When
 * force is false, running it does nothing.
 */
package com.velvotro.browser.activity;

final class ConditionalActionRunnable implements Runnable {
    final BrowserActivity activity;
    final boolean force;
    final boolean reload;

    ConditionalActionRunnable(BrowserActivity browserActivity, boolean forceValue, boolean reloadValue) {
        activity = browserActivity;
        force = forceValue;
        reload = reloadValue;
    }

    @Override
    public final void run() {
        if (force) {
            activity.applyReload(reload);
        }
    }
}
