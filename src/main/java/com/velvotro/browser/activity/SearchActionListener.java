package com.velvotro.browser.activity;

import android.view.View;

import com.velvotro.browser.callback.ViewActionListener;

/** The home page's search box hands its action (3: open the search overlay) to the overlay. */
final class SearchActionListener implements ViewActionListener {
    final BrowserActivity activity;

    SearchActionListener(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public void onViewAction(int action, String title, View anchor) {
        activity.ensureSearchFrame();
        activity.searchOverlay.onViewAction(action, title, anchor);
    }
}
