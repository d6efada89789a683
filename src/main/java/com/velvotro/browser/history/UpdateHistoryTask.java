/*
 * Applies a loaded history list to the view of the owning LoadHistoryTask. It gives the list to
 * the adapter through three setters, leaves edit mode, and enables the edit button only for a
 * non-empty list. It then calls the data callback's onClear and updates the empty view.
 */
package com.velvotro.browser.history;

import java.util.List;

final class UpdateHistoryTask implements Runnable {
    final LoadHistoryTask owner;
    final List list;

    UpdateHistoryTask(final LoadHistoryTask _owner,final List _list) {
        owner = _owner;
        list=_list;
    }

    @Override
    public final void run() {
        owner.view.adapter.setEntries(list);
        owner.view.adapter.setItems(list);
        owner.view.adapter.replaceItems(list);
        // 设置当前状态为非编辑态
        owner.view.setEditMode(false);
        owner.view.editButton.setEnabled(!com.velvotro.browser.library.util.CollectionUtils.isEmpty(list));

        // The data callback is optional; without one the view still refreshes.
        if (owner.view.dataCallback != null) {
            owner.view.dataCallback.onClear();
        }
        HistoryView.updateEmptyView(owner.view);
    }
}
