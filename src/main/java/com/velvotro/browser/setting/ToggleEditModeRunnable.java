/*
 * Syncs modeSwitch to the captured flag, then calls onModeSwitchOn or onModeSwitchOff on
 * SettingActivity so the switch and its effects agree.
 */
package com.velvotro.browser.setting;

final class ToggleEditModeRunnable implements Runnable {
    final boolean checked;
    final SettingActivity activity;

    ToggleEditModeRunnable(SettingActivity activity, boolean flag) {
        this.activity = activity;
        checked = flag;
    }

    public final void run() {
        activity.modeSwitch.setChecked(checked);
        if (checked) {
            activity.onModeSwitchOn();
        } else {
            activity.onModeSwitchOff();
        }
    }
}
