/*
 * Carries an index captured at construction and, when run, hands it to SettingActivity.applyIndex.
 */
package com.velvotro.browser.setting;

final class ApplyIndexRunnable implements Runnable {

    final int index;
    final SettingActivity activity;

    ApplyIndexRunnable(SettingActivity activity, int i) {
        this.activity = activity;
        index = i;
    }

    public final void run() {
        activity.applyIndex(index);
    }
}
