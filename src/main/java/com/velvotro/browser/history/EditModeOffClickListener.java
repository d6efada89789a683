/*
 * Turns multi-select mode off by passing false to the history view's selectionCallback.onToggle,
 * and keeps no state of its own.
 */
package com.velvotro.browser.history;

import android.view.View;

final class EditModeOffClickListener implements View.OnClickListener {
    final HistoryView historyView;

    EditModeOffClickListener(final HistoryView _historyView) {
        historyView = _historyView;
    }

    @Override
    public final void onClick(final View view) {
        // 关闭多选模式
        historyView.selectionCallback.onToggle(false);
    }
}
