/*
 * Static holder that starts a handler thread and creates a cached thread pool when the class
 * loads. execute passes each runnable to the pool, which reuses idle threads or creates new ones.
 */
package com.velvotro.browser.download_refactor.util;

import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static HandlerThread backgroundThread = new HandlerThread("BackgroundHandler", 1);
    private static ExecutorService executor;

    static {
        backgroundThread.start();
        executor = Executors.newCachedThreadPool();
    }

    public static void execute(Runnable r) {
        executor.execute(r);
    }
}
