/*
 * Completion callback for the animated toolbar show started by ToggleActionRunnable. It runs
 * onToolbarShown, then marks the toolbar visible.
 */
package com.velvotro.browser.activity;

import com.velvotro.browser.view.NightModeController;

final class ShowToolbarListener implements NightModeController.NightModeCallback {
    final ToggleActionRunnable owner;

    ShowToolbarListener(ToggleActionRunnable runnable) {
        owner = runnable;
    }

    @Override
    public final void onComplete() {
        owner.activity.onToolbarShown();
        owner.activity.setToolbarHidden(false);
    }

}
