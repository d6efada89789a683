/*
 * Runs later to switch SettingPlugActivity in or out of full screen through WindowUtils, using the
 * flag captured at construction.
 */
package com.velvotro.browser.setting;

import com.velvotro.browser.utils.WindowUtils;

final class PlugScreenRunnable implements Runnable {
    final boolean fullScreen;
    final SettingPlugActivity activity;

    PlugScreenRunnable(SettingPlugActivity activity, boolean z) {
        this.activity = activity;
        fullScreen = z;
    }

    public final void run() {
        WindowUtils.setFullScreen(activity, fullScreen);
    }
}
