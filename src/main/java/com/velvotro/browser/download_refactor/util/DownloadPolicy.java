package com.velvotro.browser.download_refactor.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread per index, each with its handler: 0 the network monitor, 1 the download
 * database (the DAO checks it runs there), 2 the download manager's listener work, 3 the download
 * controller. A thread is started on first use of its index.
 */
public final class DownloadPolicy {
    private static final Handler[] handlers = new Handler[4];

    private DownloadPolicy() {
    }

    public static synchronized Handler getHandler(int index) {
        if (handlers[index] == null) {
            HandlerThread thread = new HandlerThread("download-policy-" + index);
            thread.start();
            handlers[index] = new Handler(thread.getLooper());
        }
        return handlers[index];
    }

    public static void post(int index, Runnable runnable) {
        getHandler(index).post(runnable);
    }
}
