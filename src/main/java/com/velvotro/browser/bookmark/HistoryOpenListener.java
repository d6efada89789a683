/*
 * Handles history-row events on the bookmark screen: a search starts the browser activity for the
 * URL with no transition animation, and clearing syncs the history view's check state.
 */
package com.velvotro.browser.bookmark;

import android.content.Intent;

import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.history.HistoryCallback;

final class HistoryOpenListener implements HistoryCallback {
    final BookmarkActivity activity;

    HistoryOpenListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearch(String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setAction("OPEN_HISTORY_OR_BOOKMARK_ITEM");
        intent.putExtra("com.velvotro.browser.BrowserActivity.goto", url);
        // Same action and URL key as the bookmark path, which sends 1 instead of this 3.
        intent.putExtra("com.velvotro.browser.BrowserActivity.type.from", 3);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public final void onClear() {
        activity.historyView.syncCheckState();
    }
}
