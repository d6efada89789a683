/*
 * On refresh, leaves edit mode and reloads history, but only while tab 0 is the current tab.
 */
package com.velvotro.browser.bookmark;

import com.velvotro.browser.history.OnRefreshListener;

final class RefreshListener implements OnRefreshListener {
    final BookmarkActivity activity;

    RefreshListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.editMode = false;
        if (activity.currentTab == 0) activity.historyView.reloadHistory();
    }
}
