/*
 * Cancel handler for the import confirmation dialog built by the import folder listener: a tap
 * only dismisses the dialog, so no import is started.
 */
package com.velvotro.browser.bookmark;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissDialogClickListener implements View.OnClickListener {
    final CommonDialog dialog;
    final ImportFolderListener importListener;

    DismissDialogClickListener(ImportFolderListener importListener, CommonDialog dialog) {
        this.importListener = importListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
