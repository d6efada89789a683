/*
 * Deferred step that dismisses the given login dialog and then records, through AppConfig, that
 * the login success tip was handled. It does not reload anything.
 */
package com.velvotro.browser.activity;

import com.velvotro.browser.loginassistant.login.LoginDialog;
import com.velvotro.browser.manager.AppConfig;

final class DismissAndRefreshRunnable implements Runnable {
    final BrowserActivity activity;
    final LoginDialog dialog;

    DismissAndRefreshRunnable(BrowserActivity browserActivity, LoginDialog loginDialog) {
        activity = browserActivity;
        dialog = loginDialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        AppConfig.getInstance().markLoginSuccessTip();
    }
}
