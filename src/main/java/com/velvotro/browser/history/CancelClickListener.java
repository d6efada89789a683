/*
 * Cancel handler for the clear-all confirmation dialog; a tap only dismisses the dialog, leaving
 * history and selection untouched.
 */
package com.velvotro.browser.history;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class CancelClickListener implements View.OnClickListener {
    final HistoryView view;
    final CommonDialog dialog;

    CancelClickListener(HistoryView historyView, CommonDialog commonDialog) {
        this.view = historyView;
        this.dialog = commonDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
