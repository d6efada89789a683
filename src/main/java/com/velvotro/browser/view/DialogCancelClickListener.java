/*
 * Cancel button of the clear-history dialog: it dismisses the dialog and leaves stored search
 * records untouched.
 */
package com.velvotro.browser.view;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DialogCancelClickListener implements View.OnClickListener {

    final ClearHistoryClickListener owner;
    /**
     * The dialog that ClearHistoryClickListener built for this click.
     */
    final CommonDialog dialog;

    DialogCancelClickListener(ClearHistoryClickListener owner, CommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
