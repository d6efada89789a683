/*
 * OK button of the clear-history dialog: it closes the dialog and queues the deletion of all
 * search records.
 */
package com.velvotro.browser.view;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.manager.ThreadManager;

final class DialogConfirmClickListener implements View.OnClickListener {

    final ClearHistoryClickListener owner;
    final CommonDialog dialog;

    DialogConfirmClickListener(ClearHistoryClickListener owner, CommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // Deletion runs on the IO handler, not during the click; the task reaches the frame
        // through owner.
        ThreadManager.getIoHandler().post(new ClearSearchHistoryTask(this));
    }
}
