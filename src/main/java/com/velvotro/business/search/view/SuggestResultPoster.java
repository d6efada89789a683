/*
 * Receives a suggestion reply from SuggestFetchTask on whatever thread ran it. It posts a
 * ResultUpdateTask to the handler from getMainHandler, so that the view is changed there.
 */
package com.velvotro.business.search.view;

import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.business.search.SuggestCallback;

final class SuggestResultPoster implements SuggestCallback {
    final SearchResultView owner;

    SuggestResultPoster(SearchResultView searchResultView) {
        this.owner = searchResultView;
    }

    @Override
    public final void onSuggest(String text) {
        ThreadManager.getMainHandler().post(new ResultUpdateTask(this, text));
    }
}
