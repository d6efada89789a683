/*
 * Closes the CommonDialog it was built with whenever its view is clicked. The clicked view itself
 * is ignored.
 */
package com.velvotro.browser.activity;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissDialogListener implements View.OnClickListener {
    final BrowserActivity activity;
    final CommonDialog dialog;

    DismissDialogListener(BrowserActivity browserActivity, CommonDialog dialog) {
        activity = browserActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
