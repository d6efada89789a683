/*
 * Routes a download task's handler messages: what 1 starts the task, 2 starts segments with arg1,
 * 3 handles the segment carried in obj, and other codes do nothing.
 */
package com.velvotro.browser.download_refactor;

import android.os.Handler;
import android.os.Message;

final class TaskMessageCallback implements Handler.Callback {
    final DownloadTask3 downloadTask;

    TaskMessageCallback(DownloadTask3 downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public final boolean handleMessage(Message message) {
        try {
            switch (message.what) {
                case 1:
                    this.downloadTask.handleStart();
                    break;
                case 2:
                    // arg1 is forwarded unchanged; a bare obtainMessage(2) carries 0.
                    this.downloadTask.startSegments(message.arg1);
                    break;
                case 3:
                    this.downloadTask.handleSegmentMessage((DownloadTask3.TaskSegment) message.obj);
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            // On any failure, report it and stop the handler's looper
            try {
                this.downloadTask.handleFailure();
            } catch (Throwable ignored) {
            } finally {
                // Quitting in finally stops the looper even when handleFailure itself throws, and
                // that second error is swallowed.
                this.downloadTask.handler.getLooper().quit();
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
