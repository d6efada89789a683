/*
 * Receives the highlighted URL for a RecommendItem and posts a SummaryUpdater through
 * ThreadManager.postMain to show it. It skips this if the item's query changed since the task was
 * made, or the item has no summary view.
 */
package com.velvotro.business.search.adapter;

import android.text.TextUtils;

import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.business.search.HighlightCallback;

final class SummaryCallback implements HighlightCallback {

    final RecommendItem summaryItem;

    SummaryCallback(RecommendItem summaryItem) {
        this.summaryItem = summaryItem;
    }

    @Override
    public final void onHighlighted(String result, String text) {
        if (!TextUtils.equals(result, summaryItem.query)) {
            return;
        }

        if (summaryItem.summaryView == null) {
            return;
        }

        ThreadManager.postMain(new SummaryUpdater(this, text));
    }
}
