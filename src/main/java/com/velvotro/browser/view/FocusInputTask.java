/*
 * Gives the search field focus, then asks the input method to show the keyboard for it.
 */
package com.velvotro.browser.view;

final class FocusInputTask implements Runnable {

    final SearchFrame frame;

    FocusInputTask(SearchFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void run() {
        frame.searchEditText.requestFocus();
        frame.inputMethodManager.showSoftInput(frame.searchEditText, 0);
    }
}
