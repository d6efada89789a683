/*
 * Passes a successful sign-in on to LoginDialog.onSignedIn, together with the account type this
 * callback was built with, which picks the server endpoint.
 */
package com.velvotro.browser.loginassistant.login;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ToastManager;

import signin.SignInService;

/**
 * Hands the account that the sign-in service returned to the login dialog.
 */
final class SignedInCallback implements SignInService.Callback {
    final LoginDialog dialog;
    final String accountType;

    SignedInCallback(LoginDialog dialog, String accountType) {
        this.dialog = dialog;
        this.accountType = accountType;
    }

    @Override
    public void onSignedIn(String accountId, String name) {
        dialog.onSignedIn(accountType, accountId, name);
    }

    @Override
    public void onFailed() {
        // Only a toast is shown; the dialog is left open, so the user can try again.
        ToastManager.getInstance().showTextRes(R.string.login_failed);
    }
}
