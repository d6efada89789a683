/*
 * Runs a task once on a shared thread pool and delivers its result on the main thread. execute()
 * stores the parameters on a WorkerCallable and submits a TaskFuture that wraps it to the
 * executor. The worker calls doInBackground on a pool thread and posts the result to a Handler
 * bound to the main looper. That handler calls onPostExecute unless the cancelled flag is set,
 * then marks the task FINISHED. The thread factory, queue, pool and handler are static and shared
 * by every task, and each instance may call execute() only once.
 */
package com.velvotro.browser.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {
    private static final ThreadFactory threadFactory;
    private static final BlockingQueue<Runnable> poolQueue;
    private static final InternalHandler handler;
    private static volatile Executor defaultExecutor;
    public static final Executor THREAD_POOL_EXECUTOR;
    /**
     * When this is true at delivery time, onPostExecute is skipped, but status still becomes
     * FINISHED.
     */
    private final AtomicBoolean cancelled;
    private final FutureTask<Result> future;
    /**
     * Set by the worker as soon as call() starts; TaskFuture.done() checks it so that a result is
     * posted only once, either by the worker or, if the worker never ran, by done().
     */
    final AtomicBoolean taskInvoked;
    /**
     * Moves from PENDING to RUNNING in execute() and to FINISHED on the main thread; it is
     * volatile so that a later execute() on another thread sees the FINISHED write.
     */
    private volatile int status;
    private final WorkerTask<Params, Result> worker;

    public BackgroundTask() {
        cancelled = new AtomicBoolean();
        taskInvoked = new AtomicBoolean();
        status = Status.PENDING;
        // The worker must exist before the future, because the future wraps it as its Callable.
        worker = new WorkerCallable(this);
        future = new TaskFuture(this, worker);
    }

    protected static void onProgressUpdate() {
    }

    protected abstract Result doInBackground(Params...params);

     protected void onPostExecute(Result result) {
    }

    /**
     * Called from the pool thread; it sends a what=1 message carrying this task and the result,
     * and returns the result so the worker's call() can use it as the future's value.
     */
    Result postResult(Result result) {
        handler.obtainMessage(1,
                new AsyncResult<Result>(this, result)).sendToTarget();
        return result;
    }

    public final BackgroundTask<Params, Progress, Result> execute(Params...
                                                                          params) {
        // The volatile executor is read once, so this call uses a single executor throughout.
        Executor exec = defaultExecutor;
        // Only a PENDING task gets past this switch; a second execute() on the same instance
        // throws whether the first run is still going or is done.
        switch (status) {
            case Status.RUNNING:
                throw new IllegalStateException(
                        "Cannot execute task:" + " the task is already running.");
            case Status.FINISHED:
                throw new IllegalStateException("Cannot execute task:" +
                        " the task has already been executed " +
                        "(a task can be executed only once)");
            default:
                break;
        }
        status = Status.RUNNING;
        // The parameters must be stored before submission; handing the future to the executor
        // makes them visible to the pool thread that runs call().
        worker.params = params;
        exec.execute(future);
        return this;
    }

    static {
        threadFactory = new TaskThreadFactory();
        // The queue holds 10 tasks; the pool keeps 5 core threads, queues further tasks, and adds
        // threads up to 128 only when the queue is full. For example, 20 long tasks submitted at
        // once give 5 running, 10 queued and 5 extra threads; the default policy rejects a task
        // that arrives when 128 threads are busy and the queue is full.
        poolQueue = new LinkedBlockingQueue<Runnable>(10);
        // Threads above the core 5 stop after one idle second.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
                poolQueue, threadFactory);
        // The main looper makes onPostExecute and the FINISHED update run on the UI thread.
        handler = new InternalHandler(Looper.getMainLooper());
        defaultExecutor = THREAD_POOL_EXECUTOR;
    }

    private static final class AsyncResult<Data> {
        final BackgroundTask task;
        /**
         * Varargs storage; the handler reads only element 0.
         */
        final Data[] data;

        AsyncResult(BackgroundTask task, Data...data) {
            this.task = task;
            this.data = data;
        }
    }

    abstract static class WorkerTask<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    public static final class Status {
        public static final int PENDING = 1;
        public static final int RUNNING = 2;
        public static final int FINISHED = 3;
        private static final int[] VALUES = {PENDING, RUNNING, FINISHED};

        public static int[] values() {
            // Returns a copy, so a caller cannot change the shared array.
            return VALUES.clone();
        }

        protected Status() {
        }
    }

    private static final class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            final AsyncResult result = (AsyncResult) msg.obj;
            // what 1 delivers a result, what 2 calls the static no-op progress hook, and any other
            // code is ignored.
            switch (msg.what) {
                case 1:
                    if (!result.task.cancelled.get()) {
                        result.task.onPostExecute(result.data[0]);
                    }
                    // Set even when onPostExecute was skipped, so a cancelled task still cannot be
                    // executed again.
                    result.task.status = Status.FINISHED;
                    break;
                case 2:
                    BackgroundTask.onProgressUpdate();
                    break;
                default:
                    break;
            }
        }
    }
}
