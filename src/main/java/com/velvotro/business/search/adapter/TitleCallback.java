/*
 * Receives the highlighted title for a RecommendItem and posts a TitleUpdater through
 * ThreadManager.postMain to show it. It skips this if the item's query changed since the task was
 * made, or the item has no title view.
 */
package com.velvotro.business.search.adapter;

import android.text.TextUtils;

import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.business.search.HighlightCallback;

final class TitleCallback implements HighlightCallback {
    final RecommendItem titleItem;

    TitleCallback(RecommendItem titleItem) {
        this.titleItem = titleItem;
    }

    @Override
    public final void onHighlighted(String result, String text) {
        if (!TextUtils.equals(result, titleItem.query)) {
            return;
        }

        if (titleItem.titleView == null) {
            return;
        }

        ThreadManager.postMain(new TitleUpdater(this, text));
    }
}
