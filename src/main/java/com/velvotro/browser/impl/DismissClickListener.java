package com.velvotro.browser.impl;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.HttpAuthHandler;

import com.velvotro.browser.common.ui.CommonDialog;

/**
 * Cancel of the HTTP authentication dialog: the button, like the back key, cancels the dialog, and
 * that cancels the request that asked for the login, so the page load does not wait on it.
 */
final class DismissClickListener implements View.OnClickListener, DialogInterface.OnCancelListener {
    final WebViewClientImpl webViewClient;
    final CommonDialog dialog;
    final HttpAuthHandler authHandler;

    DismissClickListener(WebViewClientImpl webViewClient, CommonDialog dialog, HttpAuthHandler authHandler) {
        this.webViewClient = webViewClient;
        this.dialog = dialog;
        this.authHandler = authHandler;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        authHandler.cancel();
    }
}
