/*
 * Runs find-in-page when Enter is released in the bar's edit box. It hides the keyboard, asks the
 * browser listener to find all matches, clears focus, and shows the result counter and
 * previous/next controls only when the text is not empty.
 */
package com.velvotro.browser.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

/**
 * 网页搜索页回车事件
 *
 */
final class SearchKeyListener implements View.OnKeyListener {
    final SearchPageBar searchPage;

    SearchKeyListener(SearchPageBar searchPageBar) {
        this.searchPage = searchPageBar;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            this.searchPage.hideKeyboard();
            this.searchPage.browserListener.findAll(
                this.searchPage.searchEdit.getText().toString());
            this.searchPage.searchEdit.clearFocus();
            this.searchPage.resultText.setVisibility(TextUtils.isEmpty(
                this.searchPage.searchEdit.getText().toString()) ? View.GONE : View.VISIBLE);
            this.searchPage.controlLayout.setVisibility(
                 TextUtils.isEmpty(this.searchPage.searchEdit.getText().toString()) ?
                     View.GONE : View.VISIBLE);
        }
        // Returns false even after acting, so the key event also continues to the edit text's
        // default handling.
        return false;
    }
}
