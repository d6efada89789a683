/*
 * Forwards a checkbox click to the row view it was given, so the row's own click listener, not the
 * checkbox, decides what the tap does.
 */
package com.velvotro.browser.push;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
    final SystemNewsAdapter adapter;
    final View view;

    CheckBoxClickListener(SystemNewsAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.performClick();
    }
}
