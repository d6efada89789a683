/*
 * Keeps the entry dialog's add button enabled only while both the title and the URL hold non-blank
 * text. One instance watches both fields, so after an edit to either one it rereads both from the
 * view.
 */
package com.velvotro.browser.homepage.sitelist.recommand;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class RecommendInputWatcher implements TextWatcher {
    final RecommendView view;

    RecommendInputWatcher(RecommendView view) {
        this.view = view;
    }

    public final void afterTextChanged(Editable editable) {
        String title = this.view.titleEdit.getText().toString();
        String url = this.view.urlEdit.getText().toString();
        // Trimming makes whitespace count as empty. For example, a title of three spaces trims to
        // "" and disables the button.
        String trimmedTitle = !TextUtils.isEmpty(title) ? title.trim() : title;
        String trimmedUrl = !TextUtils.isEmpty(url) ? url.trim() : url;
        if (TextUtils.isEmpty(trimmedTitle) || TextUtils.isEmpty(trimmedUrl)) {
            this.view.addButton.setEnabled(false);
        } else {
            this.view.addButton.setEnabled(true);
        }
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
