/*
 * Completion callback for the animated toolbar hide started by ToggleActionRunnable. Through that
 * runnable's activity, it runs onToolbarHidden and then marks the toolbar hidden.
 */
package com.velvotro.browser.activity;

import com.velvotro.browser.view.NightModeController;

final class HideToolbarListener implements NightModeController.NightModeCallback {
    final ToggleActionRunnable owner;

    HideToolbarListener(ToggleActionRunnable runnable) {
        owner = runnable;
    }

    @Override
    public final void onComplete() {
        owner.activity.onToolbarHidden();
        owner.activity.setToolbarHidden(true);
    }

}
