/*
 * Unless RapidClickGuard reports a rapid repeat click, calls HistoryView.confirmDeleteSelected for
 * its view. Taps that come too fast after the last one are dropped.
 */
package com.velvotro.browser.history;

final class EditActionClickListener implements android.view.View.OnClickListener {
    final HistoryView historyView;

    EditActionClickListener(final HistoryView _historyView) {
        historyView = _historyView;
    }

    @Override
    public final void onClick(final android.view.View view) {
        if (com.velvotro.browser.utils.RapidClickGuard.isRapidClick()) {
            return;
        }
        HistoryView.confirmDeleteSelected(historyView);
    }
}
