/*
 * Closes the dialog it was built with when its button is clicked and does nothing else, so it can
 * serve as a cancel button.
 */
package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DialogDismissListener implements View.OnClickListener {

    final DecompresstionFolderActivity activity;
    final CommonDialog dialog;

    DialogDismissListener(DecompresstionFolderActivity decompresstionFolderActivity, CommonDialog commonDialog) {
        activity = decompresstionFolderActivity;
        dialog = commonDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
