/*
 * Inserts quick-input text at the cursor of the search field, removing any selected text first.
 */
package com.velvotro.browser.view;

import android.text.Editable;

import com.velvotro.business.search.view.QuickInputView;

final class SearchTextInsertListener implements QuickInputView.InputListener {

    final SearchFrame frame;

    SearchTextInsertListener(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onInput(String inputStr) {
        Editable editable = frame.searchEditText.getText();
        int start = frame.searchEditText.getSelectionStart();
        int end = frame.searchEditText.getSelectionEnd();
        if (end - start != 0) {
            // After the delete, start is where the removed range began, so the new text goes in
            // its place.
            editable.delete(start, end);
        }
        if (inputStr.startsWith(".")) {
            String nowText = editable.toString();
            if (nowText.endsWith(".")) {
                editable.insert(start, inputStr.substring(1));
                return;
            }
        }
        editable.insert(start, inputStr);
    }
}
