/*
 * Keeps the clear-name button in step with the text: hidden while the field is empty and shown
 * once it holds any character. Only afterTextChanged acts. Because the focus listener sets the
 * same button, whichever event fires last decides its visibility.
 */
package com.velvotro.browser.bookmark;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class EditNameTextWatcher implements TextWatcher {
    final EditBookmarkActivity activity;

    EditNameTextWatcher(EditBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            activity.clearNameButton.setVisibility(View.GONE);
        } else {
            activity.clearNameButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
