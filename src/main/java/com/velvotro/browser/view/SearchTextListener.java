/*
 * Fills a search frame's edit text with the URL it receives and places the cursor after its last
 * character.
 */
package com.velvotro.browser.view;

import com.velvotro.business.search.OpenUrlListener;

final class SearchTextListener implements OpenUrlListener {
    final SearchFrame frame;

    SearchTextListener(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onOpenUrl(String url) {
        frame.searchEditText.setText(url);
        frame.searchEditText.setSelection(url.length());
    }
}
