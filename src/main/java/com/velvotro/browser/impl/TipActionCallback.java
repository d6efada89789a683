/*
 * When the tip is tapped, saves the login through the assistant if the task had no stored account
 * info, and updates it otherwise.
 */
package com.velvotro.browser.impl;

import com.velvotro.browser.utils.BottomTipUtils.BottomTipCallback;

/**
 * 显示保存密码提示框的点击事件回调
 */

final class TipActionCallback implements BottomTipCallback {
    final ShowLoginTipRunnable tipTask;

    TipActionCallback(ShowLoginTipRunnable tipTask) {
        this.tipTask = tipTask;
    }

    @Override
    public final void onTipClick() {
        if (tipTask.accountInfo == null) {
            tipTask.assistant.saveAccount(tipTask.username, tipTask.url, tipTask.password);
        } else {
            tipTask.assistant.updateAccount(tipTask.username, tipTask.url, tipTask.password);
        }
    }
}
