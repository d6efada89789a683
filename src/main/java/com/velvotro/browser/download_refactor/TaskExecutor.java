/*
 * Keeps one thread pool for the download workers. It runs three threads, and even core threads end
 * after 60 idle seconds. Waiting work sits in a TaskQueue.TaskList, ordered by each QueuedTask's
 * sort key.
 */
package com.velvotro.browser.download_refactor;

import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the download workers (DownloadTask3), at most three at once; the others wait in a
 * TaskQueue.TaskList in submission order.
 */
public final class TaskExecutor extends ThreadPoolExecutor {
    private static TaskExecutor instance;

    private TaskExecutor() {
        super(3, 3, 60L, TimeUnit.SECONDS, new TaskQueue.TaskList());
        allowCoreThreadTimeOut(true);
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        // Each runnable is wrapped in a QueuedTask, so the queue's comparator gets a sort key for
        // it.
        return new TaskQueue.QueuedTask<T>(runnable, value);
    }

    @Override
    public FutureTask<?> submit(Runnable task) {
        // The cast holds because submit builds its future through newTaskFor, which returns a
        // QueuedTask.
        return (FutureTask<?>) super.submit(task);
    }
}
