/*
 * Closes the CommonDialog it was built with and does nothing else. Pressing it leaves the stored
 * history and the history view unchanged.
 */
package com.velvotro.browser.history;

import android.view.View;

import com.velvotro.browser.common.ui.CommonDialog;

final class DialogDismissClickListener implements View.OnClickListener {
    final HistoryView historyView;
    final CommonDialog dialog;

    DialogDismissClickListener(final HistoryView _historyView, final CommonDialog _dialog) {
        historyView = _historyView;
        dialog = _dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
