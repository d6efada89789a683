/*
 * Callback that receives a task id together with the task's new integer state.
 */
package com.velvotro.browser.download_refactor.listener;

public interface TaskStateListener {

    void onTaskState(long taskId, int newState);
}
