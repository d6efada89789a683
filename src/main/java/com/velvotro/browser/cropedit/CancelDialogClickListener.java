/*
 * Handles a tap in a dialog by dismissing that dialog and then finishing the activity it was built
 * with, so one tap closes both the dialog and the screen.
 */
package com.velvotro.browser.cropedit;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class CancelDialogClickListener implements View.OnClickListener {
    final CropEditActivity activity;
    final CommonDialog dialog;

    CancelDialogClickListener(CropEditActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
