/*
 * Copies a clicked record's text into the search field and puts the cursor after its last
 * character; null or empty text is ignored.
 */
package com.velvotro.browser.view;

import android.text.TextUtils;

import com.velvotro.browser.history.OnRecordClickListener;

final class SearchTextSetListener implements OnRecordClickListener {

    final SearchFrame frame;

    SearchTextSetListener(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onRecordClick(String text) {
        if (!TextUtils.isEmpty(text)) {
            frame.searchEditText.setText(text);
            frame.searchEditText.setSelection(text.length());
        }
    }
}
