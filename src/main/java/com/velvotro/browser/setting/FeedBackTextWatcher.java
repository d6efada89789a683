/*
 * Enables the feedback submit button only while the watched text field holds at least one
 * character.
 */
package com.velvotro.browser.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class FeedBackTextWatcher implements TextWatcher {
    final FeedBackActivity activity;

    FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
        // This runs after every edit, so clearing the field disables the button again;
        // whitespace-only text still counts as non-empty.
        if (TextUtils.isEmpty(editable.toString())) {
            activity.submitButton.setEnabled(false);
            return;
        }
        activity.submitButton.setEnabled(true);
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
