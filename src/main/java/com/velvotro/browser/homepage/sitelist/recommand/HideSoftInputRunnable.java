/*
 * Hides the soft keyboard for the currently focused view of the Activity hosting the
 * RecommendView. RecommendAddListener posts it when the add button is tapped.
 */
package com.velvotro.browser.homepage.sitelist.recommand;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

final class HideSoftInputRunnable implements Runnable {
    final RecommendView view;

    HideSoftInputRunnable(RecommendView view) {
        this.view = view;
    }

    public final void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.view.getContext().getSystemService("input_method");
        // Does nothing without an input method service or a focused view. The view's context must
        // be an Activity, or the cast throws.
        if (inputMethodManager != null && ((Activity) this.view.getContext()).getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(((Activity) this.view.getContext()).getCurrentFocus().getWindowToken(), 0);
        }
    }
}
