package com.velvotro.browser.download_refactor;

final class TaskStateListener implements AllocateCallback {
    final DownloadTask3.TaskSegment task;

    TaskStateListener(DownloadTask3.TaskSegment task) {
        this.task = task;
    }

    @Override
    public final void onResult(int result) {
        // Fall back to a single segment when the result is 0 and several were planned
        if (result == 0 && this.task.this$0.taskInfo.segmentCount > 1) {
            this.task.this$0.setSegmentCount(1);
            // Code 2 reaches startSegments; arg1 is left at 0 here.
            this.task.this$0.handler.obtainMessage(2).sendToTarget();
        }
    }
}
