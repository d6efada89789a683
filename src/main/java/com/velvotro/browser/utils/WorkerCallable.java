/*
 * Callable that runs a BackgroundTask's doInBackground on a pool thread at background priority and
 * posts the result itself.
 */
package com.velvotro.browser.utils;

import android.os.Process;

final class WorkerCallable extends BackgroundTask.WorkerTask {
    final BackgroundTask task;

    WorkerCallable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public final Object call() throws Exception {
        // Set first, so TaskFuture.done() will not post a second result.
        task.taskInvoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // The posted result is also returned, so it becomes the future's value.
        return task.postResult(task.doInBackground(this.params));
    }
}
