/*
 * OK handler for the delete-selected dialog; it holds the URLs that were collected when the dialog
 * opened.
 */
package com.velvotro.browser.history;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.manager.ThreadManager;

import java.util.List;

final class DeleteConfirmClickListener implements View.OnClickListener {
    final HistoryView historyView;
    final CommonDialog dialog;
    final List urls;

    DeleteConfirmClickListener(HistoryView historyView, CommonDialog commonDialog, List list) {
        this.historyView = historyView;
        this.dialog = commonDialog;
        this.urls = list;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();

        // Deletion runs on the IO handler; the list reloads later through the sync events the task
        // posts.
        ThreadManager.getIoHandler().post(new DeleteHistoryTask(this));

        // Checked before leaving edit mode, because setEditMode(false) clears every selection;
        // only at this point can syncCheckState() still report that all rows were chosen.
        if (historyView.syncCheckState()) {
            ThreadManager.getIoHandler().post(new ClearVisitedTask(this));
        }

        historyView.setEditMode(false);
    }
}
