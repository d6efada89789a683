/*
 * Wraps a call to BitmapUtils.getAdBlockShareImage with the given activity as a Runnable, so
 * AdBlockSettingActivity can pass it to ThreadManager.postIo.
 */
package com.velvotro.browser.setting;

import com.velvotro.browser.utils.BitmapUtils;

final class AdBlockSettingRunnable implements Runnable {

    final AdBlockSettingActivity activity;

    AdBlockSettingRunnable(AdBlockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BitmapUtils.getAdBlockShareImage(activity);
    }
}
