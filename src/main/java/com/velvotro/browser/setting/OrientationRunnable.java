/*
 * Applies the portrait-lock choice: it syncs the switch, then locks the activity to portrait (1)
 * or releases it to unspecified (-1).
 */
package com.velvotro.browser.setting;

final class OrientationRunnable implements Runnable {

    final boolean checked;
    final SettingActivity activity;

    OrientationRunnable(SettingActivity activity, boolean flag) {
        this.activity = activity;
        checked = flag;
    }

    public final void run() {
        activity.portraitLockSwitch.setChecked(checked);
        if (checked) {
            // Portrait is requested only when it is not already set, which avoids a redundant
            // orientation request.
            if (activity.getRequestedOrientation() != 1) {
                activity.setRequestedOrientation(1);
            }
        } else {
            activity.setRequestedOrientation(-1);
        }
    }
}
