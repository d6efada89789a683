/*
 * Asks the input method to show the soft keyboard for the name field, first directly and then
 * through its window token. Any Throwable from either call is swallowed, so a failure leaves the
 * keyboard hidden without a crash.
 */
package com.velvotro.browser.bookmark;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final EditBookmarkActivity activity;
    final InputMethodManager manager;

    ShowKeyboardRunnable(EditBookmarkActivity activity, InputMethodManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public final void run() {
        try {
            manager.showSoftInput(activity.nameEditText, 1);
            manager.showSoftInputFromInputMethod(activity.nameEditText.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT);
        } catch (Throwable e) {
        }
    }
}
