package com.velvotro.browser.cropedit;

/**
 * Calls into the PainterCanvas drawing thread (runnable).
 */
final class StopThreadTask implements Runnable {
    final MosaicsView view;

    StopThreadTask(MosaicsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Looks up the drawing thread when the task runs, not when it is built.
        view.canvas.getThread().setMosaicMode();
    }
}
