/*
 * Runnable that makes the given controller take a screenshot, store it as its thumbnail and queue
 * a save.
 */
package com.velvotro.browser.tabview;

final class CaptureTask implements Runnable {
    final TabViewController tabView;

    CaptureTask(TabViewController tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void run() {
        tabView.captureBitmap();
    }

}
