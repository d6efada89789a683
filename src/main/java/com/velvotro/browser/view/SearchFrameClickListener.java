/*
 * Clicking the frame closes the keyboard first, then hides the search view, passing false to
 * hideSearch.
 */
package com.velvotro.browser.view;

import android.view.View;

final class SearchFrameClickListener implements View.OnClickListener {

    final SearchFrame frame;

    SearchFrameClickListener(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(View view) {
        frame.hideKeyboard();
        frame.hideSearch(false);
    }
}
