/*
 * Shows the bottom tip that asks whether to remember the login for username, with a confirm label
 * taken from resources. The username, url, password, assistant and account info are kept in this
 * task's fields, and TipActionCallback reads them later when the tip is tapped.
 */
package com.velvotro.browser.impl;

import android.widget.RelativeLayout;

import com.velvotro.browser.R;
import com.velvotro.browser.bean.LoginAccountInfo;
import com.velvotro.browser.loginassistant.LoginAssistant;
import com.velvotro.browser.utils.BottomTipUtils;

/**
 * 显示是否保存密码提示框
 */

final class ShowLoginTipRunnable implements Runnable {
    final WebViewClientImpl webViewClient;
    final String username;
    /**
     * Null when no account is stored yet; in that case TipActionCallback saves the login instead
     * of updating it.
     */
    final LoginAccountInfo accountInfo;
    final LoginAssistant assistant;
    final String url;
    final String password;

    ShowLoginTipRunnable(WebViewClientImpl webViewClient, String username, LoginAccountInfo accountInfo, LoginAssistant assistant, String url, String password) {
        this.webViewClient = webViewClient;
        this.username = username;
        this.accountInfo = accountInfo;
        this.assistant = assistant;
        this.url = url;
        this.password = password;
    }

    @Override
    public final void run() {
        RelativeLayout bottomTip = (RelativeLayout) webViewClient.activity.findViewById(R.id.rl_bottom_tip);
        // The tip text's format string takes the username as its argument.
        String content = String.format(webViewClient.activity.getString(R.string.setting_remember_username_and_password_tip), username);
        String textResId = webViewClient.activity.getResources().getString(R.string.setting_editlogo_type_ok);
        BottomTipUtils.showBottomTip(webViewClient.activity, bottomTip, new TipActionCallback(this), content, textResId);
    }
}
