/*
 * Turns multi-select mode on by passing true to the history view's selectionCallback.onToggle, and
 * keeps no state of its own.
 */
package com.velvotro.browser.history;

import android.view.View;

final class EditModeOnClickListener implements View.OnClickListener {
    final HistoryView historyView;

    EditModeOnClickListener(final HistoryView _historyView) {
        historyView = _historyView;
    }

    @Override
    public final void onClick(final View view) {
        // 进入多选模式
        historyView.selectionCallback.onToggle(true);
    }
}
