/*
 * Drives in-page find from SearchPageBar's input: after each edit the result text gets its default
 * color and is emptied, the whole query goes to browserListener.findAll, even when empty, and the
 * result text and controls are hidden (GONE) for an empty query and shown otherwise.
 */
package com.velvotro.browser.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.velvotro.browser.R;

final class SearchTextWatcher2 implements TextWatcher {
    final SearchPageBar owner;

    SearchTextWatcher2(SearchPageBar searchPageBar) {
        this.owner = searchPageBar;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.owner.resultText.setTextColor(this.owner.activity.getResources().getColor(R.color.black54));
        this.owner.resultText.setText("");
        this.owner.browserListener.findAll(s.toString());
        this.owner.resultText.setVisibility(TextUtils.isEmpty(s.toString()) ? 8 : 0);
        this.owner.controlLayout.setVisibility(TextUtils.isEmpty(s.toString()) ? 8 : 0);
    }
}
