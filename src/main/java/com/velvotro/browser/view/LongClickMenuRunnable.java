/*
 * Wraps a SuspensionWindowController so that its restoreWithAnimation call can be posted and run
 * later.
 */
package com.velvotro.browser.view;

final class LongClickMenuRunnable implements Runnable {
    final SuspensionWindowController menu;

    LongClickMenuRunnable(SuspensionWindowController controller) {
        menu = controller;
    }

    @Override
    public void run() {
        menu.restoreWithAnimation();
    }
}
