/*
 * Click handler that only dismisses the dialog it was built with; the stored activity is not used
 * in onClick.
 */
package com.velvotro.browser.setting;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DialogCancelClickListener implements View.OnClickListener {

    final CommonDialog dialog;
    final SettingActivity activity;

    DialogCancelClickListener(SettingActivity activity, CommonDialog commondialog) {
        this.activity = activity;
        dialog = commondialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
