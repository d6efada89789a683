/*
 * Click handler for a dialog's cancel button: it hides the soft keyboard for the owning list view
 * and then dismisses the dialog. It performs no other action.
 */
package com.velvotro.browser.download.view;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class CancelClickListener implements View.OnClickListener {
    final AbstractFileListView listView;
    final CommonDialog dialog;

    CancelClickListener(AbstractFileListView fileListView, CommonDialog commonDialog) {
        listView = fileListView;
        dialog = commonDialog;
    }

    @Override
    public final void onClick(View view) {
        AbstractFileListView.hideSoftKeyboard(listView);
        dialog.dismiss();
    }
}
