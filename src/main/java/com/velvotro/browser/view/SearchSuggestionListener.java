/*
 * Turns a chosen suggestion into a full URL, records it as a search and opens it.
 */
package com.velvotro.browser.view;

import com.velvotro.browser.history.HistoryCallback;

final class SearchSuggestionListener implements HistoryCallback {

    final SearchFrame frame;

    SearchSuggestionListener(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onSearch(String url) {
        String str;
        if (!url.contains("://")) {
            str = "https://" + url;
        } else {
            str = url;
        }
        frame.submitSearch(str, false);
        if (str.endsWith("/") || str.substring(str.indexOf("://") + 3).matches(".*[/?#].*")) {
            frame.openUrl(str, 2);
        } else {
            frame.openUrl(str + "/", 2);
        }
    }

    @Override
    public final void onClear() {
    }
}
