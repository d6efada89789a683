/*
 * Receives the id that the DAO assigned to a row inserted by insertRequest. It builds a fresh
 * DownloadTask for that id, wired to the controller, and enqueues it with a UI update. Because the
 * id is not -1, enqueueTask first loads the row and sets status 189.
 */
package com.velvotro.browser.download_refactor;

import com.velvotro.browser.download_refactor.database.DownloadDao;

final class RestartTaskCallback implements DownloadDao.IdCallback {
    final DownloadController controller;

    RestartTaskCallback(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(final long taskId) {
        DownloadController.ensureWorkerThread();
        DownloadController.ensureDownloadThread();
        DownloadTask task = new DownloadTask(this.controller.context, this.controller.store, this.controller.database, this.controller, this.controller, this.controller);
        task.id = taskId;
        this.controller.enqueueTask(taskId, task, true);
    }
}
