/*
 * Toggles selection of every history entry. If all entries are checked it clears them all,
 * otherwise it selects them all.
 */
package com.velvotro.browser.history;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
    final HistoryView historyView;

    SelectAllClickListener(final HistoryView _historyView) {
        historyView = _historyView;
    }

    @Override
    public final void onClick(final View v) {
        // This return value decides the toggle. The second call brings the check state in line
        // with the adapter after the change.
        boolean allChecked = historyView.syncCheckState();
        // 全选、取消全选逻辑
        historyView.adapter.setAllSelected(!allChecked);
        historyView.syncCheckState();
    }
}
