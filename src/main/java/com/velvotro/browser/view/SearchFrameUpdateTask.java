package com.velvotro.browser.view;

final class SearchFrameUpdateTask implements Runnable {
    final SearchFrame frame;

    SearchFrameUpdateTask(SearchFrame searchFrame) {
        frame = searchFrame;
    }

    /**
     * Runs adjustQuickInputPosition as a Runnable, so it can be posted instead of called inline.
     */
    @Override
    public void run() {
        frame.adjustQuickInputPosition();
    }
}
