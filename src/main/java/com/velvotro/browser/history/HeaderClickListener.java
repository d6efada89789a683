/*
 * Header-tap handler registered on the history list; onHeaderClick has an empty body, so tapping a
 * date header changes nothing.
 */
package com.velvotro.browser.history;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

final class HeaderClickListener implements StickyListHeadersListView.OnHeaderClickListener {
    final HistoryView historyView;

    HeaderClickListener(HistoryView historyView) {
        this.historyView = historyView;
    }

    @Override
    public final void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
    }
}
