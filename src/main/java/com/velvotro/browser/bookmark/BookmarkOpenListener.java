/*
 * Handles bookmark-row events for the bookmark screen: opening a URL starts the browser activity
 * with that URL, and any other action refreshes the bookmark view's check state.
 */
package com.velvotro.browser.bookmark;

import android.content.Intent;

import com.velvotro.browser.activity.BrowserActivity;

final class BookmarkOpenListener implements BookmarkActionListener {
    final BookmarkActivity activity;

    BookmarkOpenListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActionWithUrl(String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setAction("OPEN_HISTORY_OR_BOOKMARK_ITEM");
        intent.putExtra("com.velvotro.browser.BrowserActivity.goto", url);
        // The bookmark path sends 1 here, while the history path sends 3 with the same action and
        // URL key.
        intent.putExtra("com.velvotro.browser.BrowserActivity.type.from", 1);
        activity.startActivity(intent);
        // Zero for both animations makes the switch to the browser happen with no transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public final void onAction() {
        activity.bookmarkView.refreshCheckState();
    }
}
