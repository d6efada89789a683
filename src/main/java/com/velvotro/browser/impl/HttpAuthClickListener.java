/*
 * Confirm button of the HTTP authentication dialog: reads the username and password fields and
 * lets the waiting request proceed with them.
 */
package com.velvotro.browser.impl;

import android.view.View;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;

/**
 * HTTP认证确定按钮回调
 */

final class HttpAuthClickListener implements View.OnClickListener {
    final WebViewClientImpl webViewClient;
    final CommonDialog dialog;
    final HttpAuthHandler authHandler;

    HttpAuthClickListener(WebViewClientImpl webViewClient, CommonDialog dialog, HttpAuthHandler authHandler) {
        this.webViewClient = webViewClient;
        this.dialog = dialog;
        this.authHandler = authHandler;
    }

    @Override
    public final void onClick(View v) {
        // Dismiss, not cancel, so any cancel listener on the dialog does not run and the request
        // is not cancelled before proceed.
        dialog.dismiss();
        EditText username = (EditText) dialog.findViewById(R.id.username);
        EditText password = (EditText) dialog.findViewById(R.id.password);

        // Empty fields are passed on as empty strings.
        authHandler.proceed(username.getText().toString(), password.getText().toString());
    }
}
