/*
 * Shows the activity's clear-name button while the observed view has focus and hides it with GONE
 * when focus leaves, so it then takes no layout space.
 */
package com.velvotro.browser.bookmark;

import android.view.View;

final class EditNameFocusListener implements View.OnFocusChangeListener {
    final EditBookmarkActivity activity;

    EditNameFocusListener(EditBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.clearNameButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearNameButton.setVisibility(View.GONE);
        }
    }
}
