/*
 * Callback that reports a task's progress as start, length and speed values.
 */
package com.velvotro.browser.download_refactor.listener;

public interface RangeProgressListener {
    void onRangeProgress(long taskId, long start, long length, long speed);
}
