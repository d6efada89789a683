/*
 * Click handler that only dismisses its CommonDialog; it also holds the BrowserToolbar its creator
 * passed in.
 */
package com.velvotro.browser.view;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DialogDismissClickListener implements View.OnClickListener {

    final BrowserToolbar owner;
    final CommonDialog dialog;

    DialogDismissClickListener(BrowserToolbar owner, CommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
