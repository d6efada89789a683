/*
 * Click handler for a delete confirmation: it closes the dialog, then asks the list view to delete
 * the items captured when the dialog was built.
 */
package com.velvotro.browser.download.view;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

import java.util.List;

final class DeleteClickListener implements View.OnClickListener {
    final AbstractFileListView listView;
    final CommonDialog dialog;
    final List items;

    DeleteClickListener(AbstractFileListView fileListView, CommonDialog commonDialog, List list) {
        listView = fileListView;
        dialog = commonDialog;
        items = list;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // This runs after dismiss, so the dialog is already gone when deletion starts.
        listView.deleteFiles(items);
    }
}
