/*
 * Orders TaskQueue.TaskItem objects ascending by their long sort keys.
 */
package com.velvotro.browser.download_refactor;

import java.util.Comparator;

final class TaskComparator implements Comparator {
    final TaskQueue.TaskList taskList;

    TaskComparator(TaskQueue.TaskList taskList) {
        this.taskList = taskList;
    }

    @Override
    public final int compare(Object first, Object second) {
        TaskQueue.TaskItem item = (TaskQueue.TaskItem) second;
        long diff = ((TaskQueue.TaskItem) first).getSortKey() - item.getSortKey();
        // Only the sign of the difference is returned, so a gap of 5,000,000,000 becomes 1 instead
        // of being cut down by an int cast.
        if (diff > 0L) {
            return 1;
        }
        if (diff < 0L) {
            return -1;
        }
        return 0;
    }
}
