package com.velvotro.browser.activity;

/** Keeps the goodbye screen up for a moment, then tells its handler to close it. */
final class ByeByeThread extends Thread {
    static final long SHOW_MILLIS = 1000L;

    final ByeByeActivity activity;

    ByeByeThread(ByeByeActivity byeByeActivity) {
        activity = byeByeActivity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SHOW_MILLIS);
        } catch (InterruptedException e) {
        }
        activity.handler.sendEmptyMessage(0);
    }
}
