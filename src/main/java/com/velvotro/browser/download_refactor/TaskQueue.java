package com.velvotro.browser.download_refactor;

import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The queue of the download executor: waiting workers run in the order of their sort key, which
 * is the order they were submitted in.
 */
final class TaskQueue {
    private TaskQueue() {
    }

    interface TaskItem {
        long getSortKey();
    }

    static final class TaskList extends PriorityBlockingQueue<Runnable> {
        TaskList() {
            super(11, new TaskComparator(null));
        }
    }

    /** A submitted worker, numbered in submission order. */
    static final class QueuedTask<V> extends FutureTask<V> implements TaskItem {
        private static final AtomicLong sequence = new AtomicLong();
        private final long sortKey = sequence.getAndIncrement();

        QueuedTask(Runnable runnable, V result) {
            super(runnable, result);
        }

        @Override
        public long getSortKey() {
            return sortKey;
        }
    }
}
