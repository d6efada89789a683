/*
 * Click handler that dismisses its dialog, then sends the no-video feedback through BrowserToolbar
 * with an empty string where an email address would go.
 */
package com.velvotro.browser.view;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissAndClearClickListener implements View.OnClickListener {
    final BrowserToolbar controller;
    final CommonDialog dialog;
    DismissAndClearClickListener(BrowserToolbar c, CommonDialog d) {
        controller = c;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        controller.sendNoVideoFeedback("");
    }
}
