/*
 * Serves as the cancel button of the delete dialog. It only dismisses the dialog and leaves the
 * selection and edit mode unchanged.
 */
package com.velvotro.browser.download.savedpage;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissClickListener implements View.OnClickListener {
    DismissClickListener(SavedPageActivity savedPageActivity, CommonDialog commonDialog) {
        activity = savedPageActivity;
        dialog = commonDialog;
    }
    
    final SavedPageActivity activity;
    final CommonDialog dialog;

    @Override
    public final void onClick(View p1) {
        this.dialog.dismiss();
    }
}
