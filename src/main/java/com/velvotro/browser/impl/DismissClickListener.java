package com.velvotro.browser.impl;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

/**
 * Click listener that only closes the given dialog and does nothing else.
 */
final class DismissClickListener implements View.OnClickListener {
    final WebViewClientImpl webViewClient;
    final CommonDialog dialog;

    DismissClickListener(WebViewClientImpl webViewClient, CommonDialog dialog) {
        this.webViewClient = webViewClient;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
