/*
 * When run, sets the given window's content view to GONE, but only if that window's hiding flag is
 * false at that moment.
 */
package com.velvotro.browser.view;

import android.view.View;

final class MultiWindowHideRunnable implements Runnable {
    final MultiWindowView window;

    MultiWindowHideRunnable(MultiWindowView window) {
        this.window = window;
    }

    @Override
    public final void run() {
        if (!window.hiding) {
            window.contentView.setVisibility(View.GONE);
        }
    }
}
