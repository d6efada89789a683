/*
 * Hides the frame's keyboard whenever the list's scroll state changes, including when a drag or
 * fling starts and when scrolling stops.
 */
package com.velvotro.browser.view;

import android.widget.AbsListView;

final class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchFrame frame;

    SearchScrollListener(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        frame.hideKeyboard();
    }
}
