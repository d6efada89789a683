/*
 * Receives WebView find-in-page results and updates the activity's find bar count once counting is
 * complete.
 */
package com.velvotro.browser.activity;

import android.webkit.WebView;

final class FindResultListener implements WebView.FindListener {
    final BrowserActivity activity;

    FindResultListener(BrowserActivity browserActivity) {
        activity = browserActivity;
    }

    @Override
    public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // Partial results are ignored. activeMatchOrdinal is zero-based, so the third of 5 matches
        // shows 3/5, while no matches shows 0/0 rather than 1/0.
        if (isDoneCounting) {
            activity.imView.updateResultCount(numberOfMatches == 0 ? 0 : activeMatchOrdinal+1,numberOfMatches);
        }
    }
}
