package com.velvotro.browser.history;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

/**
 * Keeps the HistoryView that registered it in init.
 */
final class HeaderClickListener implements StickyListHeadersListView.OnHeaderClickListener {
    final HistoryView historyView;

    HeaderClickListener(HistoryView historyView) {
        this.historyView = historyView;
    }
}
