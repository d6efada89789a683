/*
 * Handles the keyboard's Go action in the search frame by branching on the current label of its
 * search button. SearchTextWatcher sets that label to Search, Cancel or Go as the user types.
 * Search submits the formatted query, records the raw query as a recent search and opens it.
 * Cancel hides the search unless the input is blank. Go hands over to searchFromInput.
 */
package com.velvotro.browser.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.utils.EngineColorUtils;
import com.velvotro.browser.utils.ToastManager;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFrame frame;

    SearchEditorActionListener(SearchFrame searchFrame) {
        frame = searchFrame;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_GO) {
            String triggerSearch = frame.searchButton.getText().toString();

            // The label is compared with localized resource strings, so a branch runs only when
            // the button text exactly matches one of them.
            if (triggerSearch.equals(frame.getContext().getString(R.string.search))) {
                String query = frame.searchEditText.getText().toString();
                JuziApp.getAppContext();
                // Only submitSearch receives the formatted query. addRecentSearch and openUrl get
                // the text exactly as typed.
                String formattedQuery = EngineColorUtils.formatQuery(query);

                frame.submitSearch(formattedQuery, true);
                frame.addRecentSearch(query);
                frame.openUrl(query,1);

            } else if (triggerSearch.equals(frame.getContext().getString(R.string.cancel))) {
                // All spaces are stripped first, so input made only of spaces counts as empty and
                // shows a tip instead of hiding the search.
                String query = frame.searchEditText.getText().toString().replace(" ", "");
                if(TextUtils.isEmpty(query)){
                    ToastManager.getInstance().showTextRes(R.string.edittext_empty_tip);
                }else{
                    frame.hideSearch(true);
                }
                // Focus returns to the edit box whether the search was hidden or the tip was
                // shown.
                frame.searchEditText.requestFocus();

            } else if (triggerSearch.equals(frame.getContext().getString(R.string.go))) {
                frame.searchFromInput();

            }

            // Every Go action is consumed, even when the label matches none of the three strings.
            // Other action IDs return false and get default handling.
            handled = true;
        }
        return handled;
    }

}
