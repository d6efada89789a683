/*
 * Reacts to history data changes only by hiding the frame's keyboard; the changed data itself is
 * not read here.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.history.OnDataChangedListener;

final class SearchHistoryCallback implements OnDataChangedListener {

    final SearchFrame frame;

    SearchHistoryCallback(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onDataChanged() {
        frame.hideKeyboard();
    }
}
