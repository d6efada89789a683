/*
 * Unless RapidClickGuard reports a rapid repeat click, calls HistoryView.confirmClearAll for its
 * view. Taps that come too fast are dropped.
 */
package com.velvotro.browser.history;

final class SecondEditActionClickListener implements android.view.View.OnClickListener {
    final HistoryView historyView;

    SecondEditActionClickListener(final HistoryView _historyView) {
        historyView = _historyView;
    }

    @Override
    public final void onClick(final android.view.View view) {
        if (com.velvotro.browser.utils.RapidClickGuard.isRapidClick()) {
            return;
        }
        HistoryView.confirmClearAll(historyView);
    }
}
