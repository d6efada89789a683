/*
 * Click handler that dismisses the CommonDialog it was built with and does nothing more, so the
 * dialog closes without any further action.
 */
package com.velvotro.browser.view;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class CancelClickListener implements View.OnClickListener {
    final BrowserToolbar controller;
    final CommonDialog dialog;
    CancelClickListener(BrowserToolbar c, CommonDialog d) {
        controller = c;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
