/*
 * Click handler that dismisses the CommonDialog passed at construction. It keeps a BrowserActivity
 * reference alongside that dialog.
 */
package com.velvotro.browser.activity;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissClickListener implements View.OnClickListener {
    final BrowserActivity activity;
    final CommonDialog dialog;

    DismissClickListener(BrowserActivity browserActivity, CommonDialog dialog) {
        activity = browserActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
