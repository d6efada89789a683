/*
 * Completion hook for BackgroundTask. done() runs once the future finishes, whether normally, with
 * an exception or by cancellation. It posts a result itself only when the worker never started,
 * because a worker that ran has already posted its own.
 */
package com.velvotro.browser.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask {
    final BackgroundTask task;

    TaskFuture(BackgroundTask task, Callable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected final void done() {
        try {
            if (!task.taskInvoked.get()) {
                task.postResult(get());
            }
        } catch (InterruptedException e) {
            e.toString();
        } catch (ExecutionException e2) {
            // A failure in doInBackground is rethrown, wrapped, on the thread that completes the
            // future, which is normally a pool thread.
            throw new RuntimeException
                    ("An error occured while executing doInBackground()",
                            e2.getCause());
        } catch (CancellationException e3) {
            // Cancelled before the worker started: posting null still lets the main-thread handler
            // mark the task FINISHED.
            if (!task.taskInvoked.get()) {
                task.postResult(null);
            }
        }
    }
}
