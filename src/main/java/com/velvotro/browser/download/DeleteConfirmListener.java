/*
 * Confirm button of a delete dialog: it closes the dialog first, then asks the folder activity to
 * delete the items in the map it was built with.
 */
package com.velvotro.browser.download;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

import java.util.Map;

final class DeleteConfirmListener implements View.OnClickListener {
    final DecompresstionFolderActivity activity;
    final CommonDialog dialog;
    /**
     * The raw map is captured at construction and passed as is to deleteSelected on click.
     */
    final Map items;

    DeleteConfirmListener(DecompresstionFolderActivity decompresstionFolderActivity, CommonDialog commonDialog, Map map) {
        activity = decompresstionFolderActivity;
        dialog = commonDialog;
        items = map;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.deleteSelected(items);
    }
}
