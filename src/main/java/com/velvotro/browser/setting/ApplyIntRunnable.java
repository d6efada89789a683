/*
 * Captures an int at construction and, when run later, passes it to SettingActivity.applyValue.
 */
package com.velvotro.browser.setting;

final class ApplyIntRunnable implements Runnable {
    final int value;
    final SettingActivity activity;

    ApplyIntRunnable(SettingActivity activity, int i) {
        this.activity = activity;
        value = i;
    }

    public final void run() {
        activity.applyValue(value);
    }
}
