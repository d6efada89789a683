/*
 * Applies setting changes by key. Each boolean key is wrapped in a runnable posted to the main
 * thread, and the image key also calls the tab manager at once. The integer text-size key goes
 * straight to the tab manager.
 */
package com.velvotro.browser.activity;

import com.velvotro.browser.callback.SettingChangeListener;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.ThreadManager;

/**
 * Settings that change the running browser: full screen, night mode, privacy mode, image loading
 * and the text size.
 */
final class BrowserSettingListener implements SettingChangeListener {
    final BrowserActivity activity;

    BrowserSettingListener(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onSettingChanged(String key, boolean value) {
        // Keys are compared with equals on the constant, so a null key matches none of them and is
        // ignored.
        if ("ENABLE_FULL_SCREEN".equals(key)) {
            ThreadManager.postMain(new ApplyNightModeRunnable(activity, value));
        } else if ("ENABLE_NIGHT_MODE".equals(key)) {
            ThreadManager.postMain(new NightScriptRunnable(activity, value));
        } else if ("PRIVACY_MODE".equals(key)) {
            ThreadManager.postMain(new RestoreStateRunnable(activity, value));
        } else if ("ENABLE_IMG".equals(key)) {
            TabViewManager.getInstance().setNightMode(value);
            ThreadManager.postMain(new ConditionalActionRunnable(activity, true, value));
        }
    }

    @Override
    public void onSettingChanged(String key, int value) {
        if ("FONT_SIZE".equals(key)) {
            TabViewManager.getInstance().setTextZoom(value);
        }
    }

    /**
     * String-valued settings are ignored.
     */
    @Override
    public void onSettingChanged(String key, String value) {
    }
}
