/*
 * When run, sets SettingActivity.optionSwitch to the checked state captured at construction and
 * changes nothing else.
 */
package com.velvotro.browser.setting;

final class SetCheckedRunnable implements Runnable {

    final boolean checked;
    final SettingActivity activity;

    SetCheckedRunnable(SettingActivity activity, boolean flag) {
        this.activity = activity;
        checked = flag;
    }

    public final void run() {
        activity.optionSwitch.setChecked(checked);
    }
}
