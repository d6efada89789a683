/*
 * Tells the bound history store that its data changed on every scroll-state change of the result
 * list; scroll positions themselves are ignored.
 */
package com.velvotro.business.search.view;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
    final SearchResultView owner;

    ScrollListener(SearchResultView searchResultView) {
        this.owner = searchResultView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        owner.historyStore.onDataChanged();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

}
