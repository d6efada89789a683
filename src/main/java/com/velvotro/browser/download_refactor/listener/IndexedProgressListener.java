/*
 * Single callback that carries a task id and an integer state value.
 */
package com.velvotro.browser.download_refactor.listener;

public interface IndexedProgressListener {
    void onIndexedProgress(long taskId, int state);
}
