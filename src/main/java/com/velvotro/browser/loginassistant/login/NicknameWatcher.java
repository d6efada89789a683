/*
 * Watches the nickname field of UserEditNicknameActivity. Once the text is non-empty, it shows the
 * cancel button and enables the save button.
 */
package com.velvotro.browser.loginassistant.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class NicknameWatcher implements TextWatcher {

    final UserEditNicknameActivity activity;

    NicknameWatcher(UserEditNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only non-empty text changes anything. Emptying the field leaves both buttons as they
        // were.
        if (s.toString().length() > 0) {
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.saveButton.setEnabled(true);
            activity.cancelButton.setVisibility(View.VISIBLE);
        }
    }
}
