/*
 * Handles a tap on a history row. It passes the row's item view to HistoryAdapter.clickItem. Then
 * it enables the bottom bar's delete button only while the adapter still reports a selection.
 */
package com.velvotro.browser.history;

final class HistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final com.velvotro.browser.history.HistoryView historyView;

    HistoryItemClickListener(final com.velvotro.browser.history.HistoryView _historyView) {
        historyView = _historyView;
    }

    @Override
    public final void onItemClick(final android.widget.AdapterView<?> parent, final android.view.View view, final int position, final long id) {
        android.view.View tmpView = null;
        // StickyListHeaders wraps rows in a WrapperView that also holds the header, so the inner
        // item view is unwrapped first. Other views pass through unchanged.
        if (view instanceof se.emilsjolander.stickylistheaders.WrapperView) {
            tmpView = ((se.emilsjolander.stickylistheaders.WrapperView) view).getItem();
        } else {
            tmpView = view;
        }

        com.velvotro.browser.history.HistoryAdapter.clickItem(tmpView);
        historyView.bottomBar.setDeleteBtnEnabled(historyView.adapter.hasSelection());
    }
}
