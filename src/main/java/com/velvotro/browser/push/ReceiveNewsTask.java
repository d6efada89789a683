package com.velvotro.browser.push;

/**
 * Takes the pushed news that are waiting, then loads the list (LoadNewsTask), on the IO thread.
 */
final class ReceiveNewsTask implements Runnable {
    final SystemNewsListActivity activity;

    ReceiveNewsTask(SystemNewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PushManager.getInstance().receivePending(activity);
        new LoadNewsTask(activity).run();
    }
}
