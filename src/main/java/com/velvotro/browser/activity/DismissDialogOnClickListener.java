/*
 * Attached as a view click listener. On each click it calls dismiss on the CommonDialog given to
 * its constructor.
 */
package com.velvotro.browser.activity;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissDialogOnClickListener implements View.OnClickListener {
    final BrowserActivity activity;
    final CommonDialog dialog;

    DismissDialogOnClickListener(BrowserActivity browserActivity, CommonDialog commonDialog) {
        activity = browserActivity;
        dialog = commonDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
