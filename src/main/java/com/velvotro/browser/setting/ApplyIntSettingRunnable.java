/*
 * Captures an int at construction and, when run, passes it unchanged to
 * SettingActivity.applyUaType.
 */
package com.velvotro.browser.setting;

final class ApplyIntSettingRunnable implements Runnable {
    final int value;
    final SettingActivity activity;

    ApplyIntSettingRunnable(SettingActivity activity, int i) {
        this.activity = activity;
        value = i;
    }

    public final void run() {
        activity.applyUaType(value);
    }
}
