/*
 * Relabels the search frame's action button as the user edits the query, and chooses whether the
 * frame shows URL results, keyword results or the history list. The label it sets, Cancel, Go or
 * Search, is the value SearchEditorActionListener branches on when the keyboard's Go key is
 * pressed.
 */
package com.velvotro.browser.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.UrlUtils;

final class SearchTextWatcher implements TextWatcher {
    final SearchFrame frame;

    SearchTextWatcher(SearchFrame searchFrame) {
        frame = searchFrame;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Spaces are removed before every test, so "a b" and "ab" are treated alike. frame.pageUrl
        // and frame.currentQuery must not be null for the comparisons below.
        String url = String.valueOf(s.toString()).replace(" ", "");
        // The tests run in order, so a URL equal to both the page URL and the current query gets
        // Cancel.
        if (UrlUtils.isUrl(url) && frame.pageUrl.equalsIgnoreCase(url)) {
            // 与当前页面网址一致，按钮文字变成取消
            frame.searchButton.setText(frame.getContext().getString(R.string.cancel));
            frame.showSearchResult(url, false);

        } else if (UrlUtils.isUrl(url) && frame.currentQuery.equalsIgnoreCase(url)) {
            // 与当前查询一致
            frame.searchButton.setText(frame.getContext().getString(R.string.go));
            frame.showSearchResult(url, false);
        } else if (UrlUtils.isUrl(url) && !frame.pageUrl.equalsIgnoreCase(url)
                && !frame.currentQuery.equalsIgnoreCase(url)) {
            // 输入的网址与页面网址及当前查询都不一致
            frame.searchButton.setText(frame.getContext().getString(R.string.go));
            frame.showSearchResult(url, false);
        } else if (url.length() > 0 && !url.equalsIgnoreCase(frame.pageUrl) && !url.equalsIgnoreCase(frame.currentQuery)) {
            // 是其他搜索关键字
            frame.searchButton.setText(frame.getContext().getString(R.string.search));
            frame.searchKey = url;
            frame.showSearchResult(url, true);
        } else {
            // 其他情况显示历史记录
            frame.resultView.clear();
            frame.searchButton.setText(frame.getContext().getString(R.string.cancel));
            frame.clearButton.setVisibility(View.GONE);
            frame.showHistoryList();
        }
    }
}
