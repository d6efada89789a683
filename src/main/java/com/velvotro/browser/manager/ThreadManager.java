/*
 * Runs work on three background HandlerThreads (threadIO, threadNetwork, threadLogic) and on the
 * main looper, through static handlers that init() builds. Callers pass Runnables to the post
 * methods or fetch a handler directly. init() must run first: until then every handler field is
 * null, so each post method would throw a NullPointerException. cancelAll() drops pending work
 * from all four queues but leaves the threads running. Apart from postMainDelayed, the delayed
 * posts use fixed delays rather than one the caller chooses.
 */
package com.velvotro.browser.manager;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.velvotro.browser.handler.BackgroundHandler;
import com.velvotro.browser.handler.FileDownloadHandler;
import com.velvotro.browser.handler.GeneralHandler;
import com.velvotro.browser.handler.TaskHandler;

public class ThreadManager {
    private static GeneralHandler ioHandler;
    private static FileDownloadHandler networkHandler;
    private static TaskHandler logicHandler;
    private static BackgroundHandler mainHandler;

    private ThreadManager() {

    }

    /**
     * Each thread is started before its looper is read, and getLooper() waits until that thread
     * has prepared its looper, so the thread ids read below belong to running threads.
     */
    public static void init() {
        mainHandler = new BackgroundHandler(Looper.getMainLooper());

        HandlerThread ioThread = new HandlerThread("threadIO");
        ioThread.start();
        ioHandler = GeneralHandler.getInstance(ioThread.getLooper());

        HandlerThread networkThread = new HandlerThread("threadNetwork");
        networkThread.start();
        networkHandler = FileDownloadHandler.getInstance(networkThread.getLooper());

        HandlerThread logicThread = new HandlerThread("threadLogic");
        logicThread.start();
        logicHandler = TaskHandler.getInstance(logicThread.getLooper());

        // Background priority gives these threads less scheduling weight than the UI thread.
        Process.setThreadPriority(ioThread.getThreadId(), Process.THREAD_PRIORITY_BACKGROUND);
        Process.setThreadPriority(networkThread.getThreadId(), Process.THREAD_PRIORITY_BACKGROUND);
        Process.setThreadPriority(logicThread.getThreadId(), Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * A null token makes removeCallbacksAndMessages clear every queued Runnable and message; a
     * task already running still finishes. The null checks make a call before init() do nothing.
     */
    public static void cancelAll() {
        if (ioHandler != null) {
            ioHandler.removeCallbacksAndMessages(null);
        }

        if (networkHandler != null) {
            networkHandler.removeCallbacksAndMessages(null);
        }

        if (logicHandler != null) {
            logicHandler.removeCallbacksAndMessages(null);
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    public static void postIo(Runnable r) {
        ioHandler.post(r);
    }

    public static void postIoDelayed(Runnable r) {
        // Waits a fixed 1000 ms, while the network and logic delayed posts wait 3000 ms.
        ioHandler.postDelayed(r, 1000);
    }

    public static void postNetwork(Runnable r) {
        networkHandler.post(r);
    }

    public static void postNetworkDelayed(Runnable r) {
        networkHandler.postDelayed(r, 3000);
    }

    public static void postMain(Runnable r) {
        mainHandler.post(r);
    }

    public static void postMainDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public static void postLogic(Runnable r) {
        logicHandler.post(r);
    }

    public static void postLogicDelayed(Runnable r) {
        logicHandler.postDelayed(r, 3000);
    }

    public static GeneralHandler getIoHandler() {
        return ioHandler;
    }

    public static BackgroundHandler getMainHandler() {
        return mainHandler;
    }

    public static TaskHandler getLogicHandler() {
        return logicHandler;
    }

}
