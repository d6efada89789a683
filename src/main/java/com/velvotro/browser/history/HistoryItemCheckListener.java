/*
 * Runs on every check change and calls onClear on the row's HistoryCallback without a null check,
 * so setCallbacks with a non-null callback must come first.
 */
package com.velvotro.browser.history;

import com.velvotro.browser.common.ui.CheckableView;

/**
 * 监听选中事件后改变HistoryEntry中的选中状态
 */
final class HistoryItemCheckListener implements CheckableView.OnCheckedChangeListener {
    final HistoryItem item;

    HistoryItemCheckListener(HistoryItem item) {
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(boolean check) {
        item.entry.selected = check;
        item.listener.onClear();
    }
}
