package com.velvotro.browser.activity;

import com.velvotro.browser.view.NightModeController;

/** When the day/night animation ends the night mode setting is switched. */
final class NightSwitchCallback implements NightModeController.NightModeCallback {
    final BrowserActivity activity;

    NightSwitchCallback(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onComplete() {
        activity.menuActionHandler.toggleNightMode();
    }
}
