/*
 * Closes the default-browser dialog on cancel. Unlike the confirm listener, it leaves the
 * package's preferred-activity defaults untouched.
 */
package com.velvotro.browser.setting;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class SetDefaultDismissListener implements View.OnClickListener {
    final CommonDialog dialog;
    final SetDefaultBrowserActivity activity;

    SetDefaultDismissListener(SetDefaultBrowserActivity sd,
                                 CommonDialog cd) {
        this.activity = sd;
        this.dialog = cd;
    }

    @Override
    public final void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
