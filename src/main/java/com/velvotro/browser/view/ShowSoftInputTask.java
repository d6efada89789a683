/*
 * Sets the hosting activity's soft input mode, then shows the keyboard for the search field.
 */
package com.velvotro.browser.view;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowSoftInputTask implements Runnable {

    final SearchFrame frame;

    ShowSoftInputTask(SearchFrame frame) {
        this.frame = frame;
    }

    /**
     * The cast needs the frame's context to be an Activity; any other context type throws
     * ClassCastException here.
     */
    @Override
    public final void run() {
        ((Activity) frame.getContext()).getWindow().setSoftInputMode(16);
        ((InputMethodManager) frame.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(frame.searchEditText, 2);
    }
}
