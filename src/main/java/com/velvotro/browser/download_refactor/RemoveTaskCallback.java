/*
 * Completes resetTask after its row update. It clears the stored file path for the returned id and
 * then calls startTask, so the download restarts from zero bytes.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.database.DownloadDao;

final class RemoveTaskCallback implements DownloadDao.UpdateCallback {
    final DownloadController controller;

    RemoveTaskCallback(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(final long taskId) {
        this.controller.dbHelper.clearFilePath(taskId);
        this.controller.startTask(taskId);
    }
}
