/*
 * Shows the activity's clear-URL button while the observed view has focus and hides it with GONE
 * when focus leaves, so it then takes no layout space.
 */
package com.velvotro.browser.bookmark;

import android.view.View;

final class EditUrlFocusListener implements View.OnFocusChangeListener {
    final EditBookmarkActivity activity;

    EditUrlFocusListener(EditBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.clearUrlButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearUrlButton.setVisibility(View.GONE);
        }
    }
}
