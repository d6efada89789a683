/*
 * Click handler that only dismisses the given dialog; unlike the cancel handler it does not hide
 * the soft keyboard first.
 */
package com.velvotro.browser.download.view;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DismissClickListener implements View.OnClickListener {
    final AbstractFileListView listView;
    final CommonDialog dialog;

    DismissClickListener(AbstractFileListView fileListView, CommonDialog commonDialog) {
        listView = fileListView;
        dialog = commonDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
