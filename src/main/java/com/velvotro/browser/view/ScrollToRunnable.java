/*
 * Scrolls the MultiWindowView scroll view to vertical offset y, with the horizontal offset fixed
 * at 0.
 */
package com.velvotro.browser.view;

final class ScrollToRunnable implements Runnable {

    final MultiWindowView view;
    final int y;
    ScrollToRunnable(MultiWindowView v, int yPos) {
        view = v;
        y = yPos;
    }

    @Override
    public void run() {
        view.scrollView.scrollTo(0, y);
    }
}
