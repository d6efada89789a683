package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.listener.DownloadListener2;

/**
 * Runnable to deliver the results to a listener.
 */
final class DeliverRunnable implements Runnable {
    /**
     * The listener is fixed at construction. run() hands it to this manager's dispatcher on
     * whichever thread runs the task.
     */
    final DownloadManager2 delivery;
    final DownloadListener2 listener;

    /** Creates a new delivery runnable. */
    DeliverRunnable(DownloadManager2 delivery, DownloadListener2 listener) {
        this.delivery = delivery;
        this.listener = listener;
    }


    /** Delivers the response to the listener. */
    @Override
    public final void run(){
        delivery.dispatcher.dispatch(listener);
    }

}
