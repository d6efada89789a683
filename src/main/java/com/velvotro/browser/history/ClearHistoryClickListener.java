/*
 * Closes the dialog first, then queues a ClearHistoryTask that carries this listener on the IO
 * handler from ThreadManager. The task reaches the history view and its context through this
 * listener's fields.
 */
package com.velvotro.browser.history;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.manager.ThreadManager;

final class ClearHistoryClickListener implements View.OnClickListener {
    final HistoryView historyView;
    final CommonDialog dialog;

    ClearHistoryClickListener(final HistoryView _historyView, final CommonDialog _dialog) {
        historyView = _historyView;
        dialog = _dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
        ThreadManager.getIoHandler().post(new ClearHistoryTask(this));
    }
}
