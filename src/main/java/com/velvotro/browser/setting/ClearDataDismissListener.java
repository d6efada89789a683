/*
 * Closes the dialog it was given when clicked and takes no further action, so downloads and other
 * data stay as they are.
 */
package com.velvotro.browser.setting;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class ClearDataDismissListener implements View.OnClickListener {
    final CommonDialog dialog;
    final ClearDataActivity activity;

    ClearDataDismissListener(ClearDataActivity ca, CommonDialog cd)
    {
        this.activity = ca;
        this.dialog = cd;
    }

    @Override
    public final void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
