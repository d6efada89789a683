/*
 * Applies a captured Wi-Fi-only download choice: it sets the switch to match, then broadcasts the
 * new value through SettingDownloadActivity.
 */
package com.velvotro.browser.setting;

final class DownloadCheckRunnable implements Runnable {

    final boolean checked;
    final SettingDownloadActivity activity;

    DownloadCheckRunnable(SettingDownloadActivity activity, boolean flag) {
        this.activity = activity;
        checked = flag;
    }

    public final void run() {
        activity.wifiSwitch.setChecked(checked);
        SettingDownloadActivity.sendOnlyWifiDownloadBroadcast(checked);
    }
}
