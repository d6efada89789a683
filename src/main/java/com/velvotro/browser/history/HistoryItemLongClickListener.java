/*
 * Handles a long press on a history row. It unwraps a StickyListHeaders WrapperView the same way a
 * tap does, then passes the item view to HistoryAdapter.longPressItem.
 */
package com.velvotro.browser.history;

final class HistoryItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final HistoryView historyView;

    HistoryItemLongClickListener(final HistoryView _historyView) {
        historyView = _historyView;
    }

    @Override
    public final boolean onItemLongClick(final android.widget.AdapterView<?> parent, final android.view.View view, final int position, final long id) {
        android.view.View tmpView = null;
        if (view instanceof se.emilsjolander.stickylistheaders.WrapperView) {
            tmpView = ((se.emilsjolander.stickylistheaders.WrapperView) view).getItem();
        } else {
            tmpView = view;
        }
        com.velvotro.browser.history.HistoryAdapter.longPressItem(tmpView);
        // Returning true consumes the long press, so the list does not also deliver an item click
        // for it.
        return true;
    }
}
