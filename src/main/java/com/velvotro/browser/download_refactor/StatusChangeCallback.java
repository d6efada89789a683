/*
 * Completes onIndexedProgress once the status is stored. A task for the id in taskMap gets the raw
 * status; DownloadStatusUtil then turns the status into a type and an error code, and
 * onProgressDetail reports them.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.database.DownloadDao;

final class StatusChangeCallback implements DownloadDao.StatusCallback {
    final DownloadController controller;

    StatusChangeCallback(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(final long id, final int status) {
        DownloadController.ensureMainThread();
        DownloadTask task = this.controller.taskMap.get(id);
        if (task != null) {
            task.status = status;
        }
        int type = DownloadStatusUtil.classifyStatus(status);
        int error = DownloadStatusUtil.mapStatusToError(status);
        // The type goes in the status position and the error in the progress position, so a type
        // of 8 triggers the media scan and broadcast.
        this.controller.onProgressDetail(id, type, error);
    }
}
